/*
 * Carries the ClassSchedule enrollments from a BaseLorreNorResponse reply. It also offers a
 * comparator that orders them by local start date and then by local start time.
 */
package com.weldaza.fma.model;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Comparator;
import java.util.List;

public class GetEnrollmentsResponse extends BaseLorreNorResponse {

    private List<ClassSchedule> enrollments;

    /**
     * Undated schedules sort after dated ones, and two undated ones compare equal. Different dates
     * are decided by date alone, ignoring times. On the same date, a null left time returns 1 and
     * a null right time returns -1, so untimed entries go last. For example, two schedules on one
     * date at 09:00 and 18:00 order 09:00 first.
     */
    public static Comparator<ClassSchedule> getClassScheduleByDate() {
        return new Comparator<ClassSchedule>() {
            @Override
            public int compare(ClassSchedule lhs, ClassSchedule rhs) {
                LocalDate lhsDate = lhs.getLocalStartDate();
                LocalDate rhsDate = rhs.getLocalStartDate();
                LocalTime lhsTime = lhs.getLocalStartTime();
                LocalTime rhsTime = rhs.getLocalStartTime();

                if (lhsDate == null && rhsDate == null) {
                    return 0;
                }
                if (lhsDate == null) {
                    return 1;
                }

                if (rhsDate == null) {
                    return -1;
                }

                if (lhsDate.compareTo(rhsDate) == 0) {
                    if (lhsTime == null) {
                        return 1;
                    }
                    if (rhsTime == null) {
                        return -1;
                    }
                    return lhsTime.compareTo(rhsTime);
                }

                return lhsDate.compareTo(rhsDate);
            }
        };
    }

    public List<ClassSchedule> getEnrollments() {
        return enrollments;
    }

    public void setEnrollments(List<ClassSchedule> enrollments) {
        this.enrollments = enrollments;
    }

    /**
     * Unlike the sibling responses, this string also reports isSuccess().
     */
    @Override
    public String toString() {
        return "AddClientsToEnrollmentsResponse [enrollments=" + enrollments + ", getStatus()=" + getStatus()
               + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
               + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex() + ", getTotalPageCount()="
               + getTotalPageCount() + ", isSuccess()=" + isSuccess() + "]";
    }

}
