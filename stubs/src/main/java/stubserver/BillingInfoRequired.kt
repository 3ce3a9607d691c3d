// Server stand-in (the vendor's SOAP API v0.5): the studio billing-info data function, for SoapHandler's FunctionDataXml.
package stubserver

/**
 * `FitnessMobile_getStudioBillingInfoRequired`: one missing-billing-info alert row when site [siteId] is among the seeded
 * `billingInfoRequiredSites` (a card on file is required before a client books online), none otherwise.
 */
fun billingInfoAlerts(store: ServerStore, siteId: Long, success: (Int) -> String): String {
    val required = synchronized(store) { siteId in store.data.billingInfoRequiredSites }
    return success(if (required) 1 else 0) + "<Results>" +
        (if (required) "<Row><ID>1</ID><Name>Missing Billing Info</Name></Row>" else "") + "</Results>"
}
