package xmlparser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the SOAP response parsers: reads one element with an {@link XmlPullParser} into a {@code T}.
 *
 * @param <T> the type read
 */
public abstract class BaseXmlParser<T> {

    public abstract T parse(XmlPullParser parser) throws Exception;

    /** The text of the current element; the parser is left on its end tag. */
    public static String readText(XmlPullParser parser) throws Exception {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /** Skips the current element with everything in it. */
    public static void skip(XmlPullParser parser) throws Exception {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException("Not at a start tag");
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
                    break;
            }
        }
    }

    protected static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
