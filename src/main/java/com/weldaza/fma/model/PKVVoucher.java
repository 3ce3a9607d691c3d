/*
 * Serializable bean for one voucher. It holds the perk it was issued for, its status, codes,
 * expiry, location details, fine print and points deducted. isUnused is the only method that
 * interprets a field, by reading the status text. All other members store or return values as
 * given.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

public class PKVVoucher implements Serializable {
    /**
     * isUnused compares against this value ignoring case, so a status of "unused" or "Unused" also
     * counts.
     */
    private static final String UNUSED = "UNUSED";
    private static final long serialVersionUID = 8633818417750779665L;

    /**
     * Primitive ids and counts default to 0 when unset. A zero perkID, locationID or
     * pointsDeducted may therefore mean the value was never filled.
     */
    private long perkID;
    private String voucherStatus;
    private String perkTitle;
    private String externalCouponCode;
    /**
     * java.util.Date is mutable, and the getter and setter pass the same object through. Changing
     * the returned date therefore changes this voucher.
     */
    private Date expireDate;
    private String voucherCode;

    /**
     * externalLocationID is kept as text beside the numeric locationID. This class does not relate
     * the two.
     */
    private String externalLocationID, locationName, finePrint;
    private long locationID;
    private int pointsDeducted;

    public PKVVoucher() {
        super();
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public String getExternalCouponCode() {
        return externalCouponCode;
    }

    public String getExternalLocationID() {
        return externalLocationID;
    }

    public String getFinePrint() {
        return finePrint;
    }

    public long getLocationID() {
        return locationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public long getPerkID() {
        return perkID;
    }

    public String getPerkTitle() {
        return perkTitle;
    }

    public int getPointsDeducted() {
        return pointsDeducted;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public boolean isUnused() {
        // A null status gives false, because equalsIgnoreCase returns false for a null argument.
        // Any status other than UNUSED, in any casing, also gives false.
        return UNUSED.equalsIgnoreCase(voucherStatus);
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setExternalCouponCode(String externalCouponCode) {
        this.externalCouponCode = externalCouponCode;
    }

    public void setExternalLocationID(String externalLocationID) {
        this.externalLocationID = externalLocationID;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPerkID(long perkID) {
        this.perkID = perkID;
    }

    public void setPerkTitle(String perkTitle) {
        this.perkTitle = perkTitle;
    }

    public void setPointsDeducted(int pointsDeducted) {
        this.pointsDeducted = pointsDeducted;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    @Override
    public String toString() {
        return "PKVVoucher[perkID=" + perkID + ", voucherStatus=" + voucherStatus + ", perkTitle=" + perkTitle + ", externalCouponCode="
                + externalCouponCode + ", expireDate=" + expireDate + ", voucherCode=" + voucherCode
                + ", externalLocationID" + externalLocationID + ", locationID" + locationID + ", locationName" + locationName
                + ", finePrint" + finePrint + ", pointsDeducted" + pointsDeducted + "]";
    }
}
