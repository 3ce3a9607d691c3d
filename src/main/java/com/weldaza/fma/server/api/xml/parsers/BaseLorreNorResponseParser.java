package com.weldaza.fma.server.api.xml.parsers;

import com.weldaza.fma.model.BaseLorreNorResponse;

import xmlparser.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * The {@link BaseLorreNorResponseParser} is the extendable parser for the base fields of {@link BaseLorreNorResponse}.
 *
 * @param <T> The response type extending {@link BaseLorreNorResponse}
 */
public abstract class BaseLorreNorResponseParser<T extends BaseLorreNorResponse> extends BaseXmlParser<T> {

    /**
     * Constructs a root level {@link BaseLorreNorResponse} type.
     */
    protected abstract T newResponse();

    /**
     * The name of the XML element this parser reads.
     */
    public abstract String getElementName();

    /**
     * A call back that is passed an {@link XmlPullParser} and a String name of the element encountered in the XML document. When successfully parsed the override will return {@code true} and {@code false} when not parsed.
     *
     * @param name     The element name or tag.
     * @param response the instance of the {@link BaseLorreNorResponse} or extending type.
     * @param parser   The instance of the {@link XmlPullParser}.
     * @return True when the item was found by the extending element parser, false when not found.
     */
    protected abstract boolean handleExtraElement(String name, T response, XmlPullParser parser) throws Exception;

    /**
     * Calls the extending abstract methods to produce and return the defined {@link BaseLorreNorResponse} or extending type.
     *
     * @param parser The instance of the {@link XmlPullParser}.
     * @return the instance of the {@link BaseLorreNorResponse} or extending type.
     * @throws Exception
     */
    @Override
    public T parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, this.getElementName());
        final T response = newResponse();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            switch (name) {
                case "ErrorCode":
                    response.setErrorCode(BaseXmlParser.readText(parser));
                    break;
                case "Status":
                    response.setStatus(BaseXmlParser.readText(parser));
                    break;
                case "Message":
                    response.setMessage(BaseXmlParser.readText(parser));
                    break;
                case "ResultCount":
                    response.setResultCount(parseInt(BaseXmlParser.readText(parser), 0));
                    break;
                case "TotalPageCount":
                    response.setTotalPageCount(parseInt(BaseXmlParser.readText(parser), 0));
                    break;
                case "CurrentPageIndex":
                    response.setCurrentPageIndex(parseInt(BaseXmlParser.readText(parser), 0));
                    break;
                case "XMLDetail":
                    response.setXmlDetail(BaseXmlParser.readText(parser));
                    break;
                default:
                    if (!handleExtraElement(name, response, parser)) {
                        BaseXmlParser.skip(parser);
                    }
                    break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, this.getElementName());
        return response;
    }
}
