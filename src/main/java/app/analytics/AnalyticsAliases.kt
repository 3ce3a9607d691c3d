/*
 * Gives the analytics constants and track functions additional names, so callers can use either
 * one. The JvmName and JvmMultifileClass annotations merge these top-level functions into the
 * AnalyticsEventsKt facade together with other files declaring the same name, so Java code calls
 * them as static methods of AnalyticsEventsKt. Every function here only forwards its arguments to
 * another track function.
 */
@file:JvmName("AnalyticsEventsKt")
@file:JvmMultifileClass

package app.analytics

import app.metrics.MetricValue
import com.weldaza.fma.core.feature.analytics.metrics.MetricsName
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import events.AnalyticsKeys

// The analytics constants and track functions under the other names their callers use.

typealias EventNames = AnalyticsConstants.EventNames
typealias PropertyKeys = AnalyticsConstants.PropertyKeys
typealias EventLabels = AnalyticsConstants.EventLabels
typealias ScreenIds = AnalyticsConstants.ScreenIds
typealias ActionNames = AnalyticsConstants.ActionNames
typealias ScreenViews = AnalyticsConstants.ScreenViews
typealias ScreenView = AnalyticsConstants.ScreenView

/**
 * Forwards its five arguments unchanged to trackScreenViewChecked.
 */
fun trackScreenViewEvent(
    name: String,
    feature: String,
    region: String,
    screen: String,
    additionalAttributes: Map<AnalyticsKeys, Any>?,
) = trackScreenViewChecked(name, feature, region, screen, additionalAttributes)

/**
 * Makes the same forward as trackScreenViewEvent, so both names record the same event.
 */
fun trackPageView(
    name: String,
    feature: String,
    region: String,
    screen: String,
    additionalAttributes: Map<AnalyticsKeys, Any>?,
) = trackScreenViewChecked(name, feature, region, screen, additionalAttributes)

/**
 * Arguments keep their order, with action before status, and pass to
 * trackFeatureStatusEventChecked.
 */
fun trackFeatureActionWithScreen(
    name: String,
    feature: String,
    region: String,
    screen: String,
    action: String,
    status: String,
    additionalAttributes: Map<AnalyticsKeys, Any>?,
) = trackFeatureStatusEventChecked(name, feature, region, screen, action, status, additionalAttributes)

fun trackCheckoutEventMetric(metricsName: MetricsName, metricsValue: MetricValue) =
    trackTimedMetric(metricsName, metricsValue)

fun trackScreenViewDefaults(screenView: ScreenView, feature: String, region: String) =
    trackScreenViewWithAttributes(screenView, feature, region)

/**
 * action defaults to null, so Kotlin callers may leave it out. Without JvmOverloads, Java callers
 * must pass all five arguments.
 */
fun trackGymSelectionDefaults(
    name: String,
    type: BreadcrumbType,
    region: String,
    screen: ScreenView,
    action: String? = null,
) = trackGymSelection(name, type, region, screen, action)

/**
 * Renames the arguments for trackGymSelection: screenId is passed as region, and
 * isNotificationEnabled as isLocationUsageAuthorized. Counts left null are passed on as null, and
 * the screen defaults to the multi-location view.
 */
fun trackMultiLocationEvent(
    screenName: String,
    eventType: BreadcrumbType,
    screenId: String,
    screenView: ScreenView = ScreenViews.selectMultiLocation,
    numberOfLocations: Int? = null,
    favoriteLocationCount: Int? = null,
    isNotificationEnabled: Boolean? = null,
) = trackGymSelection(
    name = screenName,
    type = eventType,
    region = screenId,
    screen = screenView,
    totalNumberOfGyms = numberOfLocations,
    numberOfFavorites = favoriteLocationCount,
    isLocationUsageAuthorized = isNotificationEnabled,
)

/** The quick location picker's events, under the names BottomSheetUtils uses. */
fun trackFavoriteGymEvent(
    screenName: String,
    eventType: BreadcrumbType,
    screenId: String,
    screenView: ScreenView = ScreenViews.selectLocationQuickView,
    numberOfLocations: Int? = null,
    favoriteLocationCount: Int? = null,
    isNotificationEnabled: Boolean? = null,
) = trackGymSelection(
    name = screenName,
    type = eventType,
    region = screenId,
    screen = screenView,
    totalNumberOfGyms = numberOfLocations,
    numberOfFavorites = favoriteLocationCount,
    isLocationUsageAuthorized = isNotificationEnabled,
)

/**
 * Forwards all seven arguments unchanged; cart, studioLocale, clientId and errorMessage may each
 * be null.
 */
fun trackCartAction(
    name: String,
    region: String,
    status: String,
    clientId: Int?,
    cart: com.mindbodyonline.android.api.sales.model.pos.cart.Cart?,
    studioLocale: java.util.Locale?,
    errorMessage: String?,
) = trackCheckoutEventChecked(name, region, status, clientId, cart, studioLocale, errorMessage)
