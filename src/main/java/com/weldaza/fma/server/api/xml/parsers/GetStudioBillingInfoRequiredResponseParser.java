package com.weldaza.fma.server.api.xml.parsers;

import com.weldaza.fma.model.ClientAlert;
import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import xmlparser.BaseXmlParser;

/**
 * Reads the SOAP FunctionDataXmlResult of the studio's billing-info function: the base fields and one client alert per
 * {@code <Results><Row>} (ID, Name; the name gives its type): a studio that requires billing info before booking
 * online answers its "Missing Billing Info" alert.
 */
public class GetStudioBillingInfoRequiredResponseParser extends BaseLorreNorResponseParser<GetStudioBillingInfoRequiredResponse> {

    @Override
    protected GetStudioBillingInfoRequiredResponse newResponse() {
        return new GetStudioBillingInfoRequiredResponse();
    }

    @Override
    public String getElementName() {
        return "FunctionDataXmlResult";
    }

    @Override
    protected boolean handleExtraElement(String name, GetStudioBillingInfoRequiredResponse response, XmlPullParser parser) throws Exception {
        if (!"Results".equals(name)) {
            return false;
        }
        List<ClientAlert> alerts = new ArrayList<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            ClientAlert alert = new ClientAlert();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String field = parser.getName();
                String text = BaseXmlParser.readText(parser);
                switch (field) {
                    case "ID": alert.setId(parseInt(text, 0)); break;
                    case "Name": alert.setName(text); break;
                    default: break;
                }
            }
            alerts.add(alert);
        }
        response.setClientAlerts(alerts);
        return true;
    }
}
