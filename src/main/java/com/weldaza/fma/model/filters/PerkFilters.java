/*
 * Classifies perks by case-insensitive substring matches on their title, as static predicates
 * suited to list or stream filtering; a null title makes both predicates return false.
 */
package com.weldaza.fma.model.filters;

import com.weldaza.fma.model.Perk;

import java.util.Locale;

public class PerkFilters {
    // upper-case title fragments matched by filterValues
    private static final String[] FILTERS = {"INTRO POINTS", "POINT ADJUSTMENT"};
    private static final CharSequence REFER_A_FRIEND = "REFER A FRIEND";

    public static boolean filterByTitleReferAFriend(Perk perk) {
        // Upper-casing with Locale.ROOT keeps matching independent of device language; the perk
        // must also report isEarn, so a referral-titled perk with isEarn false fails.
        return perk.getTitle() != null && perk.getTitle().toUpperCase(Locale.ROOT).contains(REFER_A_FRIEND)
            && perk.isEarn();
    }

    public static boolean filterValues(Perk perk) {
        boolean passedFilters = false;
        // Returns true at the first fragment found, e.g. "Intro points bonus" matches the first
        // entry and stops.
        for (String filter : FILTERS) {
            if (perk.getTitle() != null && perk.getTitle().toUpperCase(Locale.ROOT).contains(filter)) {
                passedFilters = true;
            } else {
                passedFilters = false;
            }
            if (passedFilters) {
                break;
            }
        }
        return passedFilters;
    }
}
