/*
 * Holds the Visit list from a BaseLorreNorResponse reply and supplies a comparator that orders
 * visits by start date-time.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetVisitsResponse extends BaseLorreNorResponse {

    private List<Visit> visits;

    /**
     * Returns a new anonymous comparator on each call. Visits with a start date-time sort
     * ascending, those without one go after them, and two undated visits compare equal. For
     * example, a visit at 10:00, one with none and one at 08:00 sort as 08:00, then 10:00, then
     * the undated one.
     */
    public static Comparator<Visit> getVisitComparatorByDate() {
        return new Comparator<Visit>() {
            @Override
            public int compare(Visit lhs, Visit rhs) {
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

    public List<Visit> getVisits() {
        return visits;
    }

    public void setVisits(List<Visit> visits) {
        this.visits = visits;
    }

    @Override
    public String toString() {
        return "GetVisitsResponse [visits=" + visits + ", getStatus()=" + getStatus() + ", getMessage()="
               + getMessage() + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()=" + getResultCount()
               + ", getCurrentPageIndex()=" + getCurrentPageIndex() + ", getTotalPageCount()=" + getTotalPageCount()
               + "]";
    }
}
