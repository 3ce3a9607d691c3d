/*
 * Converts a subscriber client id into the string form returned by ClientIds.fromValue.
 */
package app.mapping

import com.weldaza.fma.core.domain.SubscriberClientId
import com.mindbodyonline.pickaspot.domain.ClientIds

fun SubscriberClientId.toClientIdString(): String = ClientIds.fromValue(value)
