package com.weldaza.fma.model;

import java.io.Serializable;

/** A client's stored credit card, as the SOAP AddOrUpdateClients request sends it. */
public class ClientCreditCard implements Serializable {
    private String address;
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    private String cardHolder;
    public String getCardHolder() { return cardHolder; }
    public void setCardHolder(String cardHolder) { this.cardHolder = cardHolder; }

    private String city;
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    private String expMonth;
    public String getExpMonth() { return expMonth; }
    public void setExpMonth(String expMonth) { this.expMonth = expMonth; }

    private String expYear;
    public String getExpYear() { return expYear; }
    public void setExpYear(String expYear) { this.expYear = expYear; }

    private String lastFour;
    public String getLastFour() { return lastFour; }
    public void setLastFour(String lastFour) { this.lastFour = lastFour; }

    private String postalCode;
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    private String state;
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }

    private String cardType;
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
}
