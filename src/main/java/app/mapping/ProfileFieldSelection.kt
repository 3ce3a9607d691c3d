package app.mapping

import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity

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

    fun build(): SubscriberProfileRequiredFieldsEntity {
        return SubscriberProfileRequiredFieldsEntity(
            address, state, city, postalCode, homePhone, firstName, middleName, lastName, birthDate, mobilePhone, workPhone, emergencyContact, gender, referredBy
        )
    }

    fun setAddress(address : Boolean){
        this.address = address
    }

    fun city(birthDate : Boolean){
        this.city = birthDate
    }

    fun postalCode(city : Boolean){
        this.postalCode = city
    }

    fun homePhone(emergencyContact : Boolean){
        this.homePhone = emergencyContact
    }

    fun firstName(gender : Boolean){
        this.firstName = gender
    }

    fun middleName(homePhone : Boolean){
        this.middleName = homePhone
    }

    fun lastName(middleName : Boolean){
        this.lastName = middleName
    }

    fun birthDate(mobilePhone : Boolean){
        this.birthDate = mobilePhone
    }

    fun mobilePhone(postalCode : Boolean){
        this.mobilePhone = postalCode
    }

    fun setReferredBy(referredBy : Boolean){
        this.referredBy = referredBy
    }

    fun emergencyContact(state : Boolean){
        this.emergencyContact = state
    }

    fun gender(workPhone : Boolean){
        this.gender = workPhone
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
