/*
 * Turns the Times element of a GetActiveSessionTimesResult into a list of Time objects on the
 * response. handleExtraElement claims only Times and returns false for any other element.
 */
package com.weldaza.fma.server.api.xml.parsers;

import com.weldaza.fma.model.GetActiveSessionTimesResponse;
import com.weldaza.fma.model.Time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import xmlparser.BaseXmlParser;

/** Reads the SOAP GetActiveSessionTimesResult: the base fields and the {@code <Times><dateTime>} list. */
public class GetActiveSessionTimesResponseParser extends BaseLorreNorResponseParser<GetActiveSessionTimesResponse> {

    @Override
    protected GetActiveSessionTimesResponse newResponse() {
        return new GetActiveSessionTimesResponse();
    }

    @Override
    public String getElementName() {
        return "GetActiveSessionTimesResult";
    }

    @Override
    protected boolean handleExtraElement(String name, GetActiveSessionTimesResponse response, XmlPullParser parser) throws Exception {
        if (!"Times".equals(name)) {
            return false;
        }
        // The pattern has no zone, so times are read in the device's default time zone. Locale.US
        // keeps field parsing independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        List<Time> times = new ArrayList<>();
        // Each child start tag counts as one time, whatever its name, until the closing tag of
        // Times.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            Time time = new Time();
            // Text that does not fit the pattern throws ParseException out of this method.
            // Trailing text such as fractional seconds is ignored.
            time.setDateTime(format.parse(BaseXmlParser.readText(parser)));
            times.add(time);
        }
        response.setTimes(times);
        return true;
    }
}
