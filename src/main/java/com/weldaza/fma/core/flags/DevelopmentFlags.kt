package com.weldaza.fma.core.flags

/**
 * On/off switches for code paths. Callers read them both as `isEnabled()` and as `isEnabled`.
 * Defaults keep the app's ordinary behaviour: a newer path is on only where the tree has no older one.
 */
enum class DevelopmentFlags(enabledByDefault: Boolean) : FlagManager.Flag {
    BOOK_CLASS_LIST_V2(true),
    BRANDED_WEB_DEEP_LINK_PARAMETERS(false),
    CLASS_DETAIL_HEADER_UPDATE(false),
    CLASS_QUICK_BOOK_FROM_CART_REPOSITORY(true),
    DISCOUNT_BUGFIX(false),
    GOOGLEPAY(false),
    LAUNCH_DARKLY(false),
    LINK_SHORTENING(false),
    LOCATION_GATED_CONSUMER_CHECK_IN(true),
    // On: the first commit's own code already takes the MPNS path without asking the flag (a signed-in member's
    // studio switch registers the device through CheckAndRestoreRegisterDeviceStatus, the subscribed studios are kept).
    MPNS_NOTIFICATIONS(true),
    MULTI_PAYMENT(false),
    NOTIFICATIONS_REMINDER_V1(true),
    PERFORMANCE_METRICS_INTRODUCTION(false),
    REMOVE_SOAP_GET_ACTIVE_TIMES(false),
    USE_ALL_STAFF_CACHE(false),
    ;

    override val defaultValue: FlagValue = FlagValue.BooleanValue(enabledByDefault)

    @get:JvmName("isEnabledProperty")
    val isEnabled: Boolean
        get() = value

    fun isEnabled(): Boolean = value
}
