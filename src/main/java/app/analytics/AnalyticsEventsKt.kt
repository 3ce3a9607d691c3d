/*
 * Builds analytics events from app actions and hands each one to AnalyticsTracker. Most public
 * track functions collect optional values into a map keyed by AnalyticsKeys, leaving out nulls,
 * and delegate to the private sendEvent. sendEvent adds the fixed type, feature, region and screen
 * keys, merges those attributes and a fresh snapshot of feature flags, and derives the event label
 * from the breadcrumb type. The "Checked" variants pass each string through its wrapper type and
 * forward the wrapper's value. trackFeatureAction goes through EventBuilder instead, and
 * trackTimedMetric builds its own map, so neither of them calls buildFeatureFlags.
 */
@file:JvmName("AnalyticsEventsKt")
@file:JvmMultifileClass

package app.analytics

import app.metrics.MetricValue
import milestones.Milestone as MilestoneItemModel
import com.weldaza.fma.core.data.MapConverter
import com.weldaza.fma.core.di.FeatureFlags
import com.weldaza.fma.core.feature.analytics.metrics.MetricsName
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.flags.FlagManager
import com.weldaza.fma.core.flags.FlagValue
import com.weldaza.fma.core.flags.ProductFlags
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import common.ApiMarker
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import app.analytics.ActionNames
import app.analytics.EventLabels
import app.analytics.EventNames
import app.analytics.PropertyKeys
import app.analytics.ScreenIds
import app.analytics.ScreenView
import app.analytics.ScreenViews
import app.analytics.AnalyticsConstants.appRegionKey
import events.ActionWrapper
import events.AnalyticsEvent
import events.AnalyticsKeys
import events.EventBuilder
import events.EventNameWrapper
import events.FeatureWrapper
import events.ScreenIdWrapper
import events.ScreenWrapper
import events.StatusWrapper
import java.util.Locale
import tracking.AnalyticsTracker

/**
 * Reads the flags again on every call by constructing a new FeatureFlags, so each event reports
 * the values current at send time. All entries share one HashMap keyed by name, so a later entry
 * with an existing name replaces the earlier one.
 */
private fun buildFeatureFlags(): HashMap<String, Any?> {
    val map = hashMapOf<String, Any?>()
    val feature = FeatureFlags()
    map["isIdealPaymentEnabled"] = feature.idealPayment().invoke()
    map["isFrictionlessLoginEnabled"] = feature.frictionlessLogin().invoke()
    map["isMixpanelEnabled"] = feature.mixpanel().invoke()
    map["isPaymentPostOptimizedEnabled"] = feature.paymentPostOptimized().invoke()

    // Boolean flags store flag.value, and integer flags store intValue, or an empty string when
    // that is null. Any other FlagValue kind is skipped, so those flags never appear in the event.
    fun putValue(flag: FlagManager.Flag) {
        when (flag.flagValue) {
            is FlagValue.BooleanValue -> map[flag.name] = flag.value
            is FlagValue.IntValue -> map[flag.name] = flag.intValue ?: ""
            else -> Unit
        }
    }

    // ProductFlags are written after DevelopmentFlags, so if both define the same name, the
    // product flag's value is the one that gets sent.
    DevelopmentFlags.values().forEach { putValue(it) }
    ProductFlags.values().forEach { putValue(it) }

    return map
}

/**
 * Every event built here ends in a single tracker call. Optional arguments that are null are left
 * out of the map instead of being sent as null values.
 */
private fun sendEvent(
    name: String,
    type: BreadcrumbType,
    feature: String,
    region: String,
    screen: String,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    additionalAttributes: Map<AnalyticsKeys, Any>? = null,
) {
    val nameValue = name
    val featureValue = feature
    val screenValue = screen
    val actionValue = action
    val statusValue = status

    // These four keys are present on every event from this path. Their string keys come from the
    // .name of AnalyticsKeys entries and appRegionKey.
    val event = mutableMapOf<String, Any?>(
        AnalyticsKeys.Type.name to type.value,
        AnalyticsKeys.Feature.name to featureValue,
        appRegionKey.name to region,
        AnalyticsKeys.Screen.name to screenValue,
    )
    if (actionValue != null) event[AnalyticsKeys.Action.name] = actionValue
    if (statusValue != null) event[AnalyticsKeys.Status.name] = statusValue
    if (errorMessage != null) event[AnalyticsKeys.ErrorMessage.name] = errorMessage

    // Attribute keys become strings through key.name and are put after the base keys. An attribute
    // with the same name as a base key replaces it, which is how trackErrorEvent's ErrorMessage
    // attribute reaches the event.
    additionalAttributes?.let { attributes ->
        val converted = attributes.entries.associate { (key, value) ->
            key.name to value
        }
        event.putAll(converted)
    }

    // The flag snapshot is merged last. A flag whose name matches an event key therefore overrides
    // that event value.
    event.putAll(buildFeatureFlags())

    // The label joins the name with the field that matters for the type. For example, FEATURE with
    // name "checkout" and status "success" gives "checkout: success". A null status or action is
    // rendered by the string template as the text "null".
    val typeLabel = when (type) {
        BreadcrumbType.FEATURE -> "$nameValue: $statusValue"
        BreadcrumbType.SCREEN_VIEW -> "$nameValue: view"
        BreadcrumbType.INTERACTION -> "$nameValue: $actionValue"
        // METRIC labels use the name alone. Breadcrumb types not listed here all get the same
        // fixed label.
        BreadcrumbType.METRIC -> nameValue
        else -> "Type not specified"
    }

    AnalyticsTracker.track(AnalyticsEvent(typeLabel, event))
}

/**
 * Leaves status and errorMessage unset, so the label is "name: action" and no Status key is sent.
 */
fun trackInteractionEvent(
    name: String,
    feature: String,
    region: String,
    screen: String,
    action: String,
    additionalAttributes: Map<AnalyticsKeys, Any>? = null,
) = sendEvent(name, BreadcrumbType.INTERACTION, feature, region, screen, action, additionalAttributes = additionalAttributes)

/**
 * Sends a FEATURE event, so the label uses status while action is still stored as an attribute.
 */
fun trackFeatureStatusEvent(
    name: String,
    feature: String,
    region: String,
    screen: String,
    action: String,
    status: String,
    additionalAttributes: Map<AnalyticsKeys, Any>? = null,
) = sendEvent(name, BreadcrumbType.FEATURE, feature, region, screen, action, status, additionalAttributes = additionalAttributes)

/**
 * Same as trackFeatureStatusEvent, except that each string, including region through
 * ScreenIdWrapper, is passed through its wrapper and the wrapper's value is forwarded.
 * additionalAttributes has no default here, but null is still accepted.
 */
fun trackFeatureStatusEventChecked(
    name: String,
    feature: String,
    region: String,
    screen: String,
    action: String,
    status: String,
    additionalAttributes: Map<AnalyticsKeys, Any>?,
) = sendEvent(
    EventNameWrapper(name).value,
    BreadcrumbType.FEATURE,
    FeatureWrapper(feature).value,
    ScreenIdWrapper(region).value,
    ScreenWrapper(screen).value,
    ActionWrapper(action).value,
    StatusWrapper(status).value,
    additionalAttributes = additionalAttributes
)

/**
 * Builds the event with EventBuilder.build instead of sendEvent. This path does not call
 * buildFeatureFlags, and region may be null.
 */
@ApiMarker
fun trackFeatureAction(
    name: String,
    region: String?,
    feature: String,
    action: String,
    status: String,
    additionalAttributes: Map<AnalyticsKeys, Any> = emptyMap()
): Unit = AnalyticsTracker.track(
    EventBuilder.build(
        name,
        BreadcrumbType.FEATURE,
        region,
        feature,
        action,
        status,
        additionalAttributes
    )
)

/**
 * Always tags the screen view with the EventNames.promo feature.
 */
fun trackScreenView(screenView: ScreenView, region: String) =
    trackScreenViewWithAttributes(screenView, EventNames.promo, region)

/**
 * Takes both the event name and the screen from the ScreenView. The resulting label is "name:
 * view".
 */
fun trackScreenViewWithAttributes(
    screenView: ScreenView,
    feature: String,
    region: String,
    additionalAttributes: Map<AnalyticsKeys, Any>? = null,
) =
    sendEvent(screenView.name, BreadcrumbType.SCREEN_VIEW, feature, region, screenView.screen, additionalAttributes = additionalAttributes)

/**
 * Screen-view counterpart of the checked functions: name, feature, region and screen pass through
 * their wrappers first.
 */
fun trackScreenViewChecked(
    name: String,
    feature: String,
    region: String,
    screen: String,
    additionalAttributes: Map<AnalyticsKeys, Any>?,
) =
    sendEvent(
        EventNameWrapper(name).value,
        BreadcrumbType.SCREEN_VIEW,
        FeatureWrapper(feature).value,
        ScreenIdWrapper(region).value,
        ScreenWrapper(screen).value,
        additionalAttributes = additionalAttributes
    )

/**
 * Interaction under the promo feature, named after the ScreenView. Only action varies between
 * calls.
 */
fun trackScreenInteraction(screenView: ScreenView, region: String, action: String): Unit =
    trackInteractionEvent(
        screenView.name,
        EventNames.promo,
        region,
        screenView.screen,
        action
    )

/**
 * Whatever the name suggests, this sends the addToCalendar label and feature with a tap action.
 * Only screen.screen is read from the ScreenView.
 */
fun trackScreenOpened(region: String, screen: ScreenView): Unit =
    trackInteractionEvent(
        EventLabels.addToCalendar,
        EventNames.addToCalendar,
        region,
        screen.screen,
        ActionNames.tap
    )

/**
 * Sends the shareVisit label and feature with a tap. As above, only screen.screen is read from the
 * ScreenView.
 */
fun trackInteractionOnScreen(region: String, screen: ScreenView): Unit =
    trackInteractionEvent(
        EventLabels.shareVisit,
        EventNames.shareVisit,
        region,
        screen.screen,
        ActionNames.tap
    )

/**
 * The feature is always appointmentBooking. Each nullable detail becomes an attribute only when it
 * is non-null.
 */
fun trackBookingEvent(
    name: String,
    type: BreadcrumbType,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    bookabilityStatusId: Int?,
    dayOfWeek: String?,
    isBookingForOther: Boolean?,
    isNotesSubmitted: Boolean?,
    numberOfDaysFromToday: Int?,
) {
    val properties = mutableMapOf<AnalyticsKeys, Any>().apply {
        // The numeric id is stored as text, for example 6 becomes "waitlistable".
        bookabilityStatusId?.let { put(AnalyticsKeys.Bookability, bookabilityStatusName(it)) }
        dayOfWeek?.let { put(PropertyKeys.dayOfWeek, it) }
        isBookingForOther?.let { put(PropertyKeys.isBookingForOther, it) }
        isNotesSubmitted?.let { put(PropertyKeys.isNotesSubmitted, it) }
        numberOfDaysFromToday?.let { put(PropertyKeys.numberOfDaysFromToday, it) }
    }
    sendEvent(
        name = name,
        type = type,
        feature = EventNames.appointmentBooking,
        region = region,
        screen = screen.screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = properties,
    )
}

/**
 * Unlike trackBookingEvent, the caller chooses the feature. It can add livestream, pick-a-spot,
 * single-day and gym-count details.
 */
fun trackClassBookingEvent(
    name: String,
    type: BreadcrumbType,
    feature: String,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    bookabilityStatusId: Int?,
    dayOfWeek: String?,
    isBookingForOther: Boolean?,
    isLivestream: Boolean?,
    isPickASpot: Boolean?,
    isSingleDayEnrollment: Boolean?,
    numberOfDaysFromToday: Int?,
    numberOfGymsSelected: Int? = null,
) {
    val properties = mutableMapOf<AnalyticsKeys, Any>().apply {
        bookabilityStatusId?.let { put(AnalyticsKeys.Bookability, bookabilityStatusName(it)) }
        dayOfWeek?.let { put(PropertyKeys.dayOfWeek, it) }
        isBookingForOther?.let { put(PropertyKeys.isBookingForOther, it) }
        isLivestream?.let { put(AnalyticsKeys.Livestream, it) }
        isPickASpot?.let { put(AnalyticsKeys.PickASpot, it) }
        isSingleDayEnrollment?.let { put(AnalyticsKeys.SingleDayEnrollment, it) }
        numberOfDaysFromToday?.let { put(PropertyKeys.numberOfDaysFromToday, it) }
        numberOfGymsSelected?.let { put(PropertyKeys.numberOfGymsSelected, it) }
    }
    sendEvent(
        name = name,
        type = type,
        feature = feature,
        region = region,
        screen = screen.screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = properties
    )
}

/**
 * Maps ids 0 through 20 to fixed text labels, for example 3 gives "booked-at-this-time". Any other
 * value, negatives included, gives "not specified".
 */
fun bookabilityStatusName(status: Int): String {
    return when (status) {
        0 -> "error"
        1 -> "bookable"
        2 -> "booked"
        3 -> "booked-at-this-time"
        4 -> "outside-booking-window"
        5 -> "online-capacity-full"
        6 -> "waitlistable"
        7 -> "overlapping-waitlist-restriction"
        8 -> "payment-required"
        9 -> "unavailable"
        10 -> "prerequisites-not-met"
        11 -> "no-online-booking"
        12 -> "cannot-cancel"
        13 -> "waitlisted"
        14 -> "late-cancelable"
        15 -> "late-cancelled"
        16 -> "signed-in"
        17 -> "pay-waitlist"
        18 -> "possible-cross-region-payment"
        19 -> "class-full"
        20 -> "possible-cross-region-waitlist"
        else -> "not specified"
    }
}

/**
 * Region and screen are fixed to the milestone-details ids. If all three inputs are null, an empty
 * map is passed and adds nothing to the event.
 */
fun trackAchievementTapped(
    indexOfCard: Int?,
    isNewAchievement: Boolean?,
    nameOfCard: String?
) {
    trackInteractionEvent(
        EventLabels.shareMilestone,
        EventNames.shareMilestone,
        ScreenIds.milestoneDetails,
        ScreenViews.milestoneDetails.screen,
        ActionNames.tap,
        buildMap {
            // The card index is sent as a string, for example 2 becomes "2", while the booleans
            // keep their type.
            indexOfCard?.let {
                put(PropertyKeys.indexOfCard, it.toString())
            }
            isNewAchievement?.let {
                put(PropertyKeys.isNewAchievement, it)
            }
            nameOfCard?.let {
                put(PropertyKeys.nameOfCard, it)
            }
        }
    )
}

/**
 * Sent as a screen view under the milestones feature, not as an interaction. Only non-null details
 * are attached.
 */
fun trackAchievementCard(
    region: String,
    indexOfCard: Int?,
    isAchieved: Boolean?,
    isNewAchievement: Boolean?,
    nameOfCard: String?
) {
    trackScreenViewWithAttributes(
        ScreenViews.milestoneDetails,
        EventNames.milestones,
        region,
        buildMap {
            indexOfCard?.let {
                put(PropertyKeys.indexOfCard, it.toString())
            }
            isAchieved?.let {
                put(PropertyKeys.isAchieved, it)
            }
            isNewAchievement?.let {
                put(PropertyKeys.isNewAchievement, it)
            }
            nameOfCard?.let {
                put(PropertyKeys.nameOfCard, it)
            }
        }
    )
}

/** A milestone card shown on [screenId]: [categoryName] (rule [ruleId] of program [programId]), new and reached when [isComplete]. */
fun trackAchievementCard(screenId: String, isComplete: Boolean, categoryName: String?, ruleId: Long, programId: Long) =
    trackAchievementCard(screenId, null, isComplete, isComplete, categoryName)

/**
 * Region, screen and status pass through their wrappers before the feature-status event is sent.
 * Action is always tap.
 */
fun trackDayAvailability(
    region: String,
    screen: String,
    status: String,
    numberOfDaysFromToday: Int?,
    dayOfWeek: String?
) {
    trackFeatureStatusEvent(
        EventLabels.selectDate,
        EventNames.selectDate,
        ScreenIdWrapper(region).value,
        ScreenWrapper(screen).value,
        ActionNames.tap,
        StatusWrapper(status).value,
        hashMapOf<AnalyticsKeys, Any>().apply {
            numberOfDaysFromToday?.let {
                put(PropertyKeys.numberOfDaysFromToday, it)
            }
            dayOfWeek?.let {
                put(PropertyKeys.dayOfWeek, it)
            }
        }
    )
}

/**
 * errorMessage travels only as an attribute under AnalyticsKeys.ErrorMessage. When it is null,
 * takeIf turns the empty map into null, so no attributes are passed at all.
 */
fun trackErrorEvent(
    status: String,
    region: String,
    screen: String,
    action: String,
    errorMessage: String? = null,
) {
    trackFeatureStatusEvent(
        EventLabels.authorization,
        EventNames.authorization,
        region,
        screen,
        action,
        status,
        buildMap<AnalyticsKeys, Any> {
            errorMessage?.let {
                put(AnalyticsKeys.ErrorMessage, it)
            }
        }.takeIf { it.isNotEmpty() }
    )
}

/**
 * Despite the name, this records a screen view of ScreenViews.milestones, not an interaction. It
 * can carry the card index as a string and the card name.
 */
fun trackCardTapped(
    region: String,
    indexOfCard: Int?,
    nameOfCard: String?
) {
    trackScreenViewWithAttributes(
        ScreenViews.milestones,
        EventNames.milestones,
        region,
        buildMap {
            indexOfCard?.let {
                put(PropertyKeys.indexOfCard, it.toString())
            }
            nameOfCard?.let {
                put(PropertyKeys.nameOfCard, it)
            }
        }
    )
}

/**
 * The feature is always selectMultiLocation. Each count or flag is attached only when the caller
 * supplies it.
 */
fun trackGymSelection(
    name: String,
    type: BreadcrumbType,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    numberOfGymsDisplayed: Int? = null,
    totalNumberOfGyms: Int? = null,
    numberOfGymsSelected: Int? = null,
    maxSelectableGyms: Int? = null,
    numberOfFavorites: Int? = null,
    isLocationUsageAuthorized: Boolean? = null
) {
    val properties = mutableMapOf<AnalyticsKeys, Any>().apply {
        numberOfGymsDisplayed?.let { put(PropertyKeys.numberOfGymsDisplayed, it) }
        totalNumberOfGyms?.let { put(PropertyKeys.totalNumberOfGyms, it) }
        numberOfGymsSelected?.let { put(PropertyKeys.numberOfGymsSelected, it) }
        maxSelectableGyms?.let { put(PropertyKeys.maxSelectableGyms, it) }
        numberOfFavorites?.let { put(PropertyKeys.numberOfFavorites, it) }
        isLocationUsageAuthorized?.let { put(PropertyKeys.isLocationUsageAuthorized, it) }
    }

    sendEvent(
        name = name,
        type = type,
        feature = EventNames.selectMultiLocation,
        region = region,
        screen = screen.screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = properties
    )
}

/**
 * Passes an empty attribute map, which adds nothing to the event, just as null would.
 */
fun trackGeneralFeatureEvent(
    name: String,
    type: BreadcrumbType,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
) {
    sendEvent(
        name = name,
        type = type,
        feature = EventNames.general,
        region = region,
        screen = screen.screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = mutableMapOf()
    )
}

/**
 * The feature is always selectLocation. Favorite state, gym counts and location permission are
 * attached when non-null.
 */
fun trackFavoriteGymEvent(
    name: String,
    type: BreadcrumbType,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    isFavorite: Boolean? = null,
    totalNumberOfGyms: Int? = null,
    numberOfGymsDisplayed: Int? = null,
    isLocationUsageAuthorized: Boolean? = null,
) {
    val properties = mutableMapOf<AnalyticsKeys, Any>().apply {
        isFavorite?.let {
            put(PropertyKeys.isFavorite, it)
        }
        totalNumberOfGyms?.let {
            put(PropertyKeys.totalNumberOfGyms, it)
        }
        numberOfGymsDisplayed?.let {
            put(PropertyKeys.numberOfGymsDisplayed, it)
        }
        isLocationUsageAuthorized?.let {
            put(PropertyKeys.isLocationUsageAuthorized, it)
        }
    }
    sendEvent(
        name = name,
        type = type,
        feature = EventNames.selectLocation,
        region = region,
        screen = screen.screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = properties,
    )
}

/**
 * All three staff properties are always sent, and the screen is fixed to ScreenViews.menu.
 */
fun trackStaffAvailability(
    region: String,
    status: String,
    numberOfSelectedStaff: Int,
    numberOfAvailableStaff: Int
) {
    // A selection of zero counts as all staff. For example, 0 of 5 gives true, 5 of 5 gives true,
    // and 2 of 5 gives false.
    val isAllStaff = (numberOfSelectedStaff == 0 || numberOfAvailableStaff == numberOfSelectedStaff)
    trackFeatureStatusEvent(
        EventLabels.filterStaff,
        EventNames.filterStaff,
        ScreenIdWrapper(region).value,
        ScreenViews.menu.screen,
        ActionNames.tap,
        StatusWrapper(status).value,
        hashMapOf<AnalyticsKeys, Any>().apply {
            put(PropertyKeys.isAllStaff, isAllStaff)
            put(PropertyKeys.numberOfSelectedStaff, numberOfSelectedStaff)
            put(PropertyKeys.numberOfAvailableStaff, numberOfAvailableStaff)
        }
    )
}

/**
 * A null region stays null and skips ScreenIdWrapper. Every other argument is wrapped before
 * trackFeatureAction is called.
 */
@ApiMarker
fun trackFeatureActionChecked(
    name: String,
    region: String?,
    feature: String,
    action: String,
    status: String,
    additionalAttributes: Map<AnalyticsKeys, Any>
): Unit = trackFeatureAction(
    EventNameWrapper(name).value,
    region?.let { ScreenIdWrapper(it).value },
    FeatureWrapper(feature).value,
    ActionWrapper(action).value,
    StatusWrapper(status).value,
    additionalAttributes
)

/**
 * With the METRIC type, the label is the name alone. Action and status are never set.
 */
fun trackMetric(
    name: String,
    feature: String,
    region: String,
    screen: String
) {
    val breadcrumbType = BreadcrumbType.METRIC
    sendEvent(
        name = name,
        type = breadcrumbType,
        feature = feature,
        region = region,
        screen = screen
    )
}

/**
 * Bypasses sendEvent, so the event has no feature, region, screen or flag entries. The time is
 * timeInLong divided by 1000 as a double, for example 2500 gives 2.5.
 */
fun trackTimedMetric(
    metricsName: MetricsName,
    metricsValue: MetricValue
) {
    val event = mutableMapOf<String, Any>(
        AnalyticsKeys.Type.name to "timedMetric",
        "timedEventName" to metricsName.name,
        "time" to metricsValue.timeInLong.toDouble() / 1_000
    )
    // Extra data is converted and merged only when it is present and non-empty. Because it is
    // merged after the three base entries, a converted key with the same name replaces one of
    // them.
    metricsValue.passedThroughAdditionalData
        ?.takeIf { it.isNotEmpty() }
        ?.let { event.putAll(MapConverter.convert(it)) }

    AnalyticsTracker.track(
        AnalyticsEvent(
            name = "timedMetric",
            event = event
        )
    )
}

/**
 * The region is always ScreenIds.deepLink, and the link is always attached.
 */
fun trackLinkOpened(link: String) {
    trackScreenViewWithAttributes(
        ScreenViews.webLink,
        EventNames.webLink,
        ScreenIds.deepLink,
        mutableMapOf<AnalyticsKeys, Any>(PropertyKeys.link to link),
    )
}

/**
 * A null link passes null attributes, so only the base keys and flags are sent.
 */
fun trackDeepLinkOpened(region: String, link: String?) {
    trackInteractionEvent(
        EventLabels.appLaunch,
        EventNames.appLaunch,
        region,
        ScreenViews.appLaunch.screen,
        ActionNames.tap,
        link?.let {
            mutableMapOf<AnalyticsKeys, Any>(PropertyKeys.link to it)
        },
    )
}

/**
 * Every cart attribute is always present. A missing cart, client, location or locale turns the
 * matching value into an empty string, and the counts and total are sent as strings.
 */
fun trackCheckoutEvent(
    name: String,
    region: String,
    status: String,
    clientId: Int?,
    cart: Cart?,
    studioLocale: Locale?,
    errorMessage: String? = null,
) {
    // An empty string results when the cart or its payments are null, because orEmpty covers both
    // null paths.
    val paymentTypes = cart?.payments?.joinPaymentMethodTypes().orEmpty()

    sendEvent(
        name = name,
        type = BreadcrumbType.FEATURE,
        feature = EventNames.cartCheckout,
        region = region,
        screen = ScreenViews.cart.screen,
        action = ActionNames.cartCheckout,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = mutableMapOf<AnalyticsKeys, Any>(
            PropertyKeys.cartId to (cart?.id ?: ""),
            PropertyKeys.clientId to (clientId?.toString() ?: ""),
            PropertyKeys.locationId to (cart?.location?.locationId?.toString() ?: ""),
            PropertyKeys.country to (studioLocale?.country ?: ""),
            PropertyKeys.numberOfItems to (cart?.items?.size?.toString() ?: ""),
            PropertyKeys.numberOfPaymentMethods to (cart?.payments?.size?.toString() ?: ""),
            PropertyKeys.paymentMethods to paymentTypes,
            PropertyKeys.cartTotal to (cart?.cartTotal?.toString() ?: "")
        ),
    )
}

/**
 * Only name, region and status are wrapped. clientId, cart, locale and errorMessage are forwarded
 * unchanged.
 */
@ApiMarker
fun trackCheckoutEventChecked(
    name: String,
    region: String,
    status: String,
    clientId: Int?,
    cart: Cart?,
    studioLocale: Locale?,
    errorMessage: String?,
): Unit = trackCheckoutEvent(
    EventNameWrapper(name).value,
    ScreenIdWrapper(region).value,
    StatusWrapper(status).value,
    clientId,
    cart,
    studioLocale,
    errorMessage
)

/**
 * Example: types card and cash fold to "card, cash, ". removeRange drops the last comma, and trim
 * removes the space, giving "card, cash". An empty array stays "".
 */
private fun Array<CartPaymentItem>.joinPaymentMethodTypes(): String {
    // removes the comma of the last separator; the space left behind is trimmed
    return fold("") { previous, t -> "$previous${t.paymentMethod.type}, " }
        .let { if (it.isNotEmpty()) it.removeRange(it.length - 2, it.length - 1) else it }
        .trim()
}

/**
 * Only the eight listed class counts have a label. Any other count, such as 2 or 20, returns null.
 */
fun MilestoneItemModel.toClassCountLabel(): String? {
    return when (classCount.toInt()) {
        1 -> "1-class"
        3 -> "3-classes"
        5 -> "5-classes"
        10 -> "10-classes"
        25 -> "25-classes"
        50 -> "50-classes"
        100 -> "100-classes"
        250 -> "250-classes"
        else -> null
    }
}
