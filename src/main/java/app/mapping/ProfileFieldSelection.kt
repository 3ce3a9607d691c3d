/*
 * Collects fourteen required-field flags for a subscriber profile and turns them into a
 * SubscriberProfileRequiredFieldsEntity. Flags come from the constructor or from the one-flag
 * setters, in any order, and build reads whatever values are current when it is called.
 */
package app.mapping

import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity

/**
 * Every flag defaults to false, so a field that is neither passed here nor set later stays false
 * in the built entity.
 */
class ProfileFieldSelection(
    private var address : Boolean = false,
    private var state : Boolean = false,
    private var city : Boolean = false,
    private var postalCode : Boolean = false,
    private var homePhone : Boolean = false,
    private var firstName : Boolean = false,
    private var middleName : Boolean = false,
    private var lastName : Boolean = false,
    private var birthDate : Boolean = false,
    private var mobilePhone : Boolean = false,
    private var workPhone : Boolean = false,
    private var emergencyContact : Boolean = false,
    private var gender : Boolean = false,
    private var referredBy : Boolean = false
) {

    /**
     * Arguments go by position and all are Boolean, so their order must match the entity
     * constructor's, and a swapped pair would still compile. Each call builds a new entity from
     * the current flags, and later setter calls do not change an entity already built.
     */
    fun build(): SubscriberProfileRequiredFieldsEntity {
        return SubscriberProfileRequiredFieldsEntity(
            address, state, city, postalCode, homePhone, firstName, middleName, lastName, birthDate, mobilePhone, workPhone, emergencyContact, gender, referredBy
        )
    }

    /**
     * Writes the same field as address(), so whichever of the two runs last sets the value.
     */
    fun setAddress(address : Boolean){
        this.address = address
    }

    fun city(city : Boolean){
        this.city = city
    }

    fun postalCode(postalCode : Boolean){
        this.postalCode = postalCode
    }

    fun homePhone(homePhone : Boolean){
        this.homePhone = homePhone
    }

    fun firstName(firstName : Boolean){
        this.firstName = firstName
    }

    fun middleName(middleName : Boolean){
        this.middleName = middleName
    }

    fun lastName(lastName : Boolean){
        this.lastName = lastName
    }

    fun birthDate(birthDate : Boolean){
        this.birthDate = birthDate
    }

    fun mobilePhone(mobilePhone : Boolean){
        this.mobilePhone = mobilePhone
    }

    /**
     * Writes the same field as referredBy(), so the last call wins.
     */
    fun setReferredBy(referredBy : Boolean){
        this.referredBy = referredBy
    }

    fun emergencyContact(emergencyContact : Boolean){
        this.emergencyContact = emergencyContact
    }

    fun gender(gender : Boolean){
        this.gender = gender
    }

    fun state(state: Boolean) {
        this.state = state
    }

    fun address(address: Boolean) {
        this.address = address
    }

    fun referredBy(referredBy: Boolean) {
        this.referredBy = referredBy
    }

    fun workPhone(workPhone: Boolean) {
        this.workPhone = workPhone
    }
}
