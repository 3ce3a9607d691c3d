/*
 * Models a cart mapped from JSON. Identifiers and timestamps are kept as raw strings, alongside
 * payment authentication URLs and collections of items, guests, discounts, gift cards and fees. It
 * also carries integer totals, a status string and nested ReferenceDetails. The class only holds
 * data; no code here reads, checks or computes anything from it.
 */
package app.model

import json.JsonName

/**
 * Every list defaults to a fresh empty ArrayList and every other field to null, so a no-argument
 * instance has no null collections. Lists other than giftCards hold elements typed Any, so callers
 * must cast them.
 */
data class CartV2(

	@JsonName("id") val id: String? = null,
	@JsonName("locationId") val locationId: String? = null,
	@JsonName("createdAt") val createdAt: String? = null,
	@JsonName("updatedAt") val updatedAt: String? = null,
	@JsonName("expiresAt") val expiresAt: String? = null,
	@JsonName("selectedPaymentMethods") val selectedPaymentMethods: ArrayList<Any> = ArrayList(),
	@JsonName("paymentAuthenticationCallbackUrl") val paymentAuthenticationCallbackUrl: String? = null,
	@JsonName("paymentAuthenticationRedirectUrl") val paymentAuthenticationRedirectUrl: String? = null,
	@JsonName("items") val items: ArrayList<Any> = ArrayList(),
	@JsonName("purchaseItems") val purchaseItems: ArrayList<Any> = ArrayList(),
	@JsonName("addonServices") val addonServices: ArrayList<Any> = ArrayList(),
	@JsonName("guests") val guests: ArrayList<Any> = ArrayList(),
	@JsonName("guestItems") val guestItems: ArrayList<Any> = ArrayList(),
	@JsonName("discounts") val discounts: ArrayList<Any> = ArrayList(),
	@JsonName("giftCards") val giftCards: ArrayList<String> = ArrayList(),
	@JsonName("fees") val fees: ArrayList<Any> = ArrayList(),
	@JsonName("total") val total: Int? = null,
	@JsonName("totalFees") val totalFees: Int? = null,
	@JsonName("totalTaxes") val totalTaxes: Int? = null,
	@JsonName("totalDiscounts") val totalDiscounts: Int? = null,
	@JsonName("status") val status: String? = null,
	@JsonName("referenceDetails") val referenceDetails: ReferenceDetails? = null
)
