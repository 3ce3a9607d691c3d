/*
 * Holds the class list from a BaseLorreNorResponse reply and supplies a comparator for ordering
 * its ClassData entries by start date-time. getHumanizedMessageResource first picks which text to
 * classify. By default that is the response message. If any class is present, it is instead the
 * first message of the first client of the first class, or of that class itself when it has no
 * clients. Two known sentences map to specific ids, and any other text falls through to the base
 * class.
 */
package com.weldaza.fma.model;

import com.weldaza.gethotyoga.R;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class GetClassesResponse extends BaseLorreNorResponse {

    private List<ClassData> classes;

    /**
     * Returns a new anonymous comparator on each call. Entries with a start date-time sort
     * ascending, entries without one go after all dated entries, and two undated entries compare
     * equal.
     */
    public static Comparator<ClassData> getClassDataComparatorByDate() {
        return new Comparator<ClassData>() {
            @Override
            public int compare(ClassData lhs, ClassData rhs) {
                if (lhs.getStartDateTime() == null &&
                        rhs.getStartDateTime() == null) {
                    return 0;
                }
                if (lhs.getStartDateTime() == null &&
                        rhs.getStartDateTime() != null) {
                    return 1;
                }
                if (lhs.getStartDateTime() != null &&
                        rhs.getStartDateTime() == null) {
                    return -1;
                }
                return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
            }
        };
    }

    public List<ClassData> getClasses() {
        return classes;
    }

    @Override
    public int getHumanizedMessageResource() {
        String errorMessage = getMessage();

        // Once any class is present, its messages replace the response message entirely. A null or
        // empty message list yields the empty string, which matches neither pattern below and so
        // reaches the base class.
        if (getClasses() != null &&
                !getClasses().isEmpty()) {
            List<String> messages;
            ClassData classData = getClasses().get(0);
            if (classData.getClients() != null &&
                    !classData.getClients().isEmpty()) {
                messages = classData.getClients().get(0).getMessages();
                errorMessage =
                        messages != null &&
                                !messages.isEmpty() ? messages.get(0) : "";
            } else {
                messages = classData.getMessages();
                errorMessage =
                        messages != null &&
                                !messages.isEmpty() ? messages.get(0) : "";
            }
        }

        // Pattern.matches needs the whole text to match, so this fires only on this sentence
        // alone. The next pattern's leading .* lets any text come before its sentence.
        if (Pattern.matches("User does not have permisions to cancel visits.", errorMessage)) {
            return R.string.class_cancel_not_allowed;
        }

        if (Pattern.matches(".*Cancellation is outside allowed window.", errorMessage)) {
            return R.string.class_late_cancel_warning_msg;
        }

        return super.getHumanizedMessageResource();
    }

    public void setClasses(List<ClassData> classes) {
        this.classes = classes;
    }

    @Override
    public String toString() {
        return "GetClassesResponse [classes=" + classes + ", getStatus()=" + getStatus() + ", getMessage()="
               + getMessage() + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()=" + getResultCount()
               + ", getCurrentPageIndex()=" + getCurrentPageIndex() + ", getTotalPageCount()=" + getTotalPageCount()
               + "]";
    }

}
