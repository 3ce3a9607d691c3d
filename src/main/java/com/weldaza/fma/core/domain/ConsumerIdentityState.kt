package com.weldaza.fma.core.domain

/**
 * Describes whether a consumer identity is available.
 *
 * @param hasConsumerIdentity Indicates whether a consumer identity exists.
 */
class ConsumerIdentityState(val hasConsumerIdentity: Boolean)
