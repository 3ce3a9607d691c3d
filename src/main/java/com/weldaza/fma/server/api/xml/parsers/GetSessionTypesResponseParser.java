/*
 * Parses the Results rows of a FunctionDataXmlResult into SessionType objects, one per Row child.
 * Each column element inside a row is mapped by name.
 */
package com.weldaza.fma.server.api.xml.parsers;

import com.weldaza.fma.model.GetSessionTypesResponse;
import com.weldaza.fma.model.SessionType;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import xmlparser.BaseXmlParser;

/**
 * Reads the SOAP FunctionDataXmlResult of the session-type function: the base fields and the {@code <Results><Row>}
 * rows (SessionTypeID, SessionTypeName, ProgramName, Description, DefaultTimeLength).
 */
public class GetSessionTypesResponseParser extends BaseLorreNorResponseParser<GetSessionTypesResponse> {

    @Override
    protected GetSessionTypesResponse newResponse() {
        return new GetSessionTypesResponse();
    }

    @Override
    public String getElementName() {
        // GetStudioBillingInfoRequiredResponseParser uses this same element name; the two parsers
        // differ only in how they read the Results rows.
        return "FunctionDataXmlResult";
    }

    @Override
    protected boolean handleExtraElement(String name, GetSessionTypesResponse response, XmlPullParser parser) throws Exception {
        if (!"Results".equals(name)) {
            return false;
        }
        List<SessionType> sessionTypes = new ArrayList<>();
        // The outer loop makes one SessionType per row, and the inner loop reads that row's
        // columns.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            SessionType sessionType = new SessionType();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String field = parser.getName();
                // Every column is read as text before the switch, so unknown columns are consumed
                // and then ignored.
                String text = BaseXmlParser.readText(parser);
                switch (field) {
                    // No trim here, so surrounding whitespace or an empty value throws
                    // NumberFormatException.
                    case "SessionTypeID": sessionType.setId(Long.parseLong(text)); break;
                    case "SessionTypeName": sessionType.setName(text); break;
                    case "ProgramName": sessionType.setProgramName(text); break;
                    case "Description": sessionType.setDescription(text); break;
                    case "DefaultTimeLength": sessionType.setDefaultTimeLength(parseInt(text, 0)); break;
                    default: break;
                }
            }
            // A row missing columns is still added, with id 0, null strings and length 0.
            sessionTypes.add(sessionType);
        }
        response.setSessionTypes(sessionTypes);
        return true;
    }
}
