/*
 * Defines a closed set of address kinds, each holding a site id, one private identifier and a
 * fixed brand string.
 */
package app.push.registration

/**
 * Available address types for user registration requests.
 */
sealed class RecipientAddress {
    data class ConsumerRecipientAddress(
        val siteId: Int,
        private val clientId: String
    ) : RecipientAddress() {
        /**
         * Declared in the class body, so brand is left out of the generated equals, hashCode,
         * toString and copy.
         */
        private val brand = "branded.consumer.legacy"
    }

    data class WapRecipientAddress(
        val siteId: Int,
        private val wapGymId: Int
    ) : RecipientAddress() {
        /**
         * As with the consumer address, this body property is left out of the generated data class
         * members.
         */
        private val brand = "branded.wapgym.legacy"
    }
}
