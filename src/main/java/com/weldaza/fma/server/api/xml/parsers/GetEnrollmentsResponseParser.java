/*
 * Builds ClassSchedule objects from the Enrollments element of a GetEnrollmentsResult.
 * handleExtraElement claims only Enrollments and loops over its children, and readClassSchedule
 * walks each child's elements. Along the way it parses ids, dates and times and builds nested
 * ClassDescription, Staff and Location objects. Unknown schedule children are skipped, while
 * unknown fields inside the nested elements are read as text and dropped.
 */
package com.weldaza.fma.server.api.xml.parsers;

import com.weldaza.fma.model.ClassDescription;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetEnrollmentsResponse;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.Staff;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import xmlparser.BaseXmlParser;

/**
 * Reads the SOAP GetEnrollmentsResult: the base fields and the {@code <Enrollments><ClassSchedule>} list (ID,
 * ClassDescription with ID/Name/Description, StartDate/EndDate, StartTime/EndTime, Staff and Location with ID/Name).
 */
public class GetEnrollmentsResponseParser extends BaseLorreNorResponseParser<GetEnrollmentsResponse> {

    @Override
    protected GetEnrollmentsResponse newResponse() {
        return new GetEnrollmentsResponse();
    }

    @Override
    public String getElementName() {
        return "GetEnrollmentsResult";
    }

    @Override
    protected boolean handleExtraElement(String name, GetEnrollmentsResponse response, XmlPullParser parser) throws Exception {
        if (!"Enrollments".equals(name)) {
            return false;
        }
        // An empty Enrollments element leaves an empty list on the response, not null.
        List<ClassSchedule> enrollments = new ArrayList<>();
        // Every child start tag is read as one ClassSchedule, whatever its name.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            enrollments.add(readClassSchedule(parser));
        }
        response.setEnrollments(enrollments);
        return true;
    }

    private static ClassSchedule readClassSchedule(XmlPullParser parser) throws Exception {
        ClassSchedule schedule = new ClassSchedule();
        // Ends when nextTag reaches the schedule's closing tag.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                // The trimmed text goes to Long.parseLong, so a blank or non-numeric ID throws
                // NumberFormatException and stops the whole parse.
                case "ID": schedule.setId(Long.parseLong(BaseXmlParser.readText(parser).trim())); break;
                // LocalDate.parse expects ISO yyyy-MM-dd text; a value that also carries a time
                // part throws DateTimeParseException.
                case "StartDate": schedule.setLocalStartDate(LocalDate.parse(BaseXmlParser.readText(parser).trim())); break;
                case "EndDate": schedule.setLocalEndDate(LocalDate.parse(BaseXmlParser.readText(parser).trim())); break;
                // LocalTime.parse accepts ISO HH:mm or HH:mm:ss, with optional fractions.
                case "StartTime": schedule.setLocalStartTime(LocalTime.parse(BaseXmlParser.readText(parser).trim())); break;
                case "EndTime": schedule.setLocalEndTime(LocalTime.parse(BaseXmlParser.readText(parser).trim())); break;
                case "ClassDescription": {
                    ClassDescription description = new ClassDescription();
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        String field = parser.getName();
                        String text = BaseXmlParser.readText(parser);
                        // This ID goes through parseInt(text, 0) from the base parser. The staff
                        // and location IDs instead use Long.parseLong on trimmed text, which
                        // throws on blank or non-numeric input.
                        if ("ID".equals(field)) description.setId(parseInt(text, 0));
                        else if ("Name".equals(field)) description.setName(text);
                        else if ("Description".equals(field)) description.setDescription(text);
                    }
                    // If a schedule has several ClassDescription elements, the last one wins.
                    schedule.setClassDescription(description);
                    break;
                }
                case "Staff": {
                    Staff staff = new Staff();
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        String field = parser.getName();
                        String text = BaseXmlParser.readText(parser);
                        // ID is trimmed before parsing, while Name is stored exactly as read.
                        if ("ID".equals(field)) staff.setId(Long.parseLong(text.trim()));
                        else if ("Name".equals(field)) staff.setName(text);
                    }
                    schedule.setStaff(staff);
                    break;
                }
                case "Location": {
                    Location location = new Location();
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        String field = parser.getName();
                        String text = BaseXmlParser.readText(parser);
                        // A blank or non-numeric location ID throws here, just as a staff ID does.
                        if ("ID".equals(field)) location.setId(Long.parseLong(text.trim()));
                        else if ("Name".equals(field)) location.setName(text);
                    }
                    schedule.setLocation(location);
                    break;
                }
                // Elements this method does not model go to skip, so the loop can continue with
                // the next sibling.
                default: BaseXmlParser.skip(parser); break;
            }
        }
        // Fields absent from the XML keep whatever ClassSchedule starts them with.
        return schedule;
    }
}
