package com.weldaza.fma.model;

import java.io.Serializable;

/** A Perkville perk of a business: points a customer earns for something, or spends to redeem a reward. */
public class Perk implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String EARN = "EARN";
    private static final String REDEEM = "REDEEM";

    private String title;
    private int points;
    private String type;

    public String getTitle() {
        return title;
    }

    public int getPoints() {
        return points;
    }

    public boolean isEarn() {
        return EARN.equalsIgnoreCase(type);
    }

    public boolean isRedeem() {
        return REDEEM.equalsIgnoreCase(type);
    }
}
