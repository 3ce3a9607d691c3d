/*
 * Holds a status string, a list of link strings and a list of Perk entries from a perks reply. It
 * does not extend PKVGenericResponse, so it carries no error list.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class PKVGetPerksResponse implements Serializable {
    private static final long serialVersionUID = -538799720815795337L;
    private String status;
    private List<String> links;
    private List<Perk> perks;

    public PKVGetPerksResponse() {
        super();
    }

    public List<String> getLinks() {
        return links;
    }

    public List<Perk> getPerks() {
        return perks;
    }

    public String getStatus() {
        return status;
    }

    private static final String SUCCESS = "SUCCESS";
    public boolean isSuccess() {
        // The null check comes first because toUpperCase on null would throw. Locale.ROOT makes
        // the upper-casing independent of the default locale, so "success" in any casing becomes
        // "SUCCESS".
        return status != null && SUCCESS.equals(status.toUpperCase(Locale.ROOT));
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }

    public void setPerks(List<Perk> perks) {
        this.perks = perks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GetPerksResponse[status=" + status + ", perks=" + perks + ", links=" + links + "]";
    }
}
