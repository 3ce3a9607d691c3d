/*
 * Plain bean of a client's contact, address, emergency-contact and identity fields, with a list of
 * messages and a failure flag alongside. The id is stored once and exposed two ways: as the unique
 * id, and wrapped as a check-in id. Because the class is Serializable, every field's type must be
 * Serializable too.
 */
package com.weldaza.fma.model;

import com.weldaza.fma.core.domain.SubscriberClientId;
import java.io.Serializable;

/** A client (member) record of a studio, as the SOAP AddOrUpdateClients request sends its fields. */
public class Client implements Serializable {
    private String addressLine1;
    public String getAddressLine1() { return addressLine1; }
    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }

    /**
     * java.util.Date is mutable and stored by reference, so changing the returned date changes
     * this client.
     */
    private java.util.Date birthDate;
    public java.util.Date getBirthDate() { return birthDate; }
    public void setBirthDate(java.util.Date birthDate) { this.birthDate = birthDate; }

    private String city;
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    /**
     * The card object is held by reference and must be Serializable for this client to serialize.
     */
    private ClientCreditCard clientCreditCard;
    public ClientCreditCard getClientCreditCard() { return clientCreditCard; }
    public void setClientCreditCard(ClientCreditCard clientCreditCard) { this.clientCreditCard = clientCreditCard; }

    /**
     * Country is free text that nothing here normalizes.
     */
    private String country;
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }

    /**
     * Email is stored without any format check.
     */
    private String email;
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    private String emailOptIn;
    public String getEmailOptIn() { return emailOptIn; }
    public void setEmailOptIn(String emailOptIn) { this.emailOptIn = emailOptIn; }

    /**
     * The emergency contact details are four separate texts, and none depends on another.
     */
    private String emergencyContactInfoEmail;
    public String getEmergencyContactInfoEmail() { return emergencyContactInfoEmail; }
    public void setEmergencyContactInfoEmail(String emergencyContactInfoEmail) { this.emergencyContactInfoEmail = emergencyContactInfoEmail; }

    private String emergencyContactInfoName;
    public String getEmergencyContactInfoName() { return emergencyContactInfoName; }
    public void setEmergencyContactInfoName(String emergencyContactInfoName) { this.emergencyContactInfoName = emergencyContactInfoName; }

    private String emergencyContactInfoPhone;
    public String getEmergencyContactInfoPhone() { return emergencyContactInfoPhone; }
    public void setEmergencyContactInfoPhone(String emergencyContactInfoPhone) { this.emergencyContactInfoPhone = emergencyContactInfoPhone; }

    private String emergencyContactInfoRelationship;
    public String getEmergencyContactInfoRelationship() { return emergencyContactInfoRelationship; }
    public void setEmergencyContactInfoRelationship(String emergencyContactInfoRelationship) { this.emergencyContactInfoRelationship = emergencyContactInfoRelationship; }

    private String firstName;
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }

    /**
     * Gender is free text; no fixed set of values is enforced here.
     */
    private String gender;
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }

    /**
     * The home location is a shared Location object, not a copy.
     */
    private Location homeLocation;
    public Location getHomeLocation() { return homeLocation; }
    public void setHomeLocation(Location homeLocation) { this.homeLocation = homeLocation; }

    private String homePhone;
    public String getHomePhone() { return homePhone; }
    public void setHomePhone(String homePhone) { this.homePhone = homePhone; }

    /**
     * One stored id backs both getUniqueId and getId, which wraps its value in a new check-in id
     * on each call.
     */
    private SubscriberClientId id;
    /** The client's ID, which the member also checks in with. */
    public com.weldaza.fma.core.domain.SubscriberClientCheckInId getId() { return id == null ? null : new com.weldaza.fma.core.domain.SubscriberClientCheckInId(id.getValue()); }
    /** The client's unique id (the id the studio gave it); null for a client not yet added. */
    public SubscriberClientId getUniqueId() { return id; }
    /**
     * Setting the id changes what both getters return, and null makes both return null.
     */
    public void setId(SubscriberClientId id) { this.id = id; }

    private String lastName;
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }

    private String middleName;
    public String getMiddleName() { return middleName; }
    public void setMiddleName(String middleName) { this.middleName = middleName; }

    /**
     * Phone numbers are free text; no format is checked here.
     */
    private String mobilePhone;
    public String getMobilePhone() { return mobilePhone; }
    public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }

    /**
     * The postal code is text, so leading zeros and letters survive.
     */
    private String postalCode;
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    /**
     * referredBy is plain text, not a link to another client.
     */
    private String referredBy;
    public String getReferredBy() { return referredBy; }
    public void setReferredBy(String referredBy) { this.referredBy = referredBy; }

    private String state;
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }

    private String workPhone;
    public String getWorkPhone() { return workPhone; }
    public void setWorkPhone(String workPhone) { this.workPhone = workPhone; }

    /**
     * The list is stored as given, so later changes to it show here, and null stays null.
     */
    private java.util.List<String> messages;
    public java.util.List<String> getMessages() { return messages; }
    public void setMessages(java.util.List<String> messages) { this.messages = messages; }

    /**
     * Defaults to false until set.
     */
    private boolean actionFailed;
    public boolean isActionFailed() { return actionFailed; }
    public void setActionFailed(boolean actionFailed) { this.actionFailed = actionFailed; }
}
