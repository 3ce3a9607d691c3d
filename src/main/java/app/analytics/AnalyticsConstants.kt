/*
 * Groups the fixed strings used when recording analytics into nested singleton objects: event
 * names, property keys, event labels, screen ids, action names and screen views. Each entry wraps
 * a literal in one of the tracking types, so callers pass typed values and not raw strings that
 * could be mistyped at each call site. Screen views pair a user-facing name with a screen id and
 * are built only through the two factory functions on ScreenView. One factory derives the id from
 * the name and the other takes it verbatim. Every property here is a read-only val, so nothing
 * changes after an object is first initialized.
 */
package app.analytics

import java.util.Locale
import tracking.AnalyticsKeys.AnalyticsKey
import tracking.EventLabelWrapper
import tracking.EventNameWrapper
import tracking.Key
import tracking.NullableKey
import tracking.ScreenIdWrapper

/**
 * Each nested object is a separate Kotlin singleton, so its entries are created the first time
 * that group is accessed and not when AnalyticsConstants itself is touched.
 */
object AnalyticsConstants {

    /**
     * Despite the object's name, every entry here is an EventLabelWrapper and not an
     * EventNameWrapper. The EventNameWrapper values are the verbs in ActionNames further down.
     */
    object EventNames {
        /**
         * Returns the object itself, so the group can also be reached as a property value as well
         * as by the object name. The same pattern repeats in the other nested groups.
         */
        val instance get() = this
        // Event Names
        val classBooking = EventLabelWrapper("class-booking")
        /**
         * The strings are lowercase and hyphen-separated, the same slug style that
         * ScreenView.fromName produces for screen ids.
         */
        val cartCheckout = EventLabelWrapper("cart-checkout")
        val appointmentBooking = EventLabelWrapper("appointment-booking")
        val clientProfile = EventLabelWrapper("client-profile")
        val waitlistBooking = EventLabelWrapper("waitlist-booking")
        val selectLocation = EventLabelWrapper("select-location")
        val selectMultiLocation = EventLabelWrapper("select-multi-location")
        val staffDetail = EventLabelWrapper("staff-detail")
        val promo = EventLabelWrapper("promo")
        val tabNavigation = EventLabelWrapper("tab-navigation")
        val video = EventLabelWrapper("video")
        val selectDate = EventLabelWrapper("select-date")
        val familyAccounts = EventLabelWrapper("family-accounts")
        val filterStaff = EventLabelWrapper("filter-staff")
        val shareVisit = EventLabelWrapper("share-visit")
        val addToCalendar = EventLabelWrapper("add-to-calendar")
        val selectPricingOption = EventLabelWrapper("select-pricing-option")
        val authorization = EventLabelWrapper("authorization")
        val milestones = EventLabelWrapper("milestones")
        val shareMilestone = EventLabelWrapper("share-milestone")
        val appLaunch = EventLabelWrapper("app-launch")
        val notifications = EventLabelWrapper("notifications")
        val webLink = EventLabelWrapper("web-link")
        val more = EventLabelWrapper("more")
        val general = EventLabelWrapper("general")
        val classCheckIn = EventLabelWrapper("class-check-in")
    }

    /**
     * The strings are the exact property names sent with events, written in camelCase. Renaming a
     * Kotlin val is harmless, but editing a literal changes the key that gets reported.
     */
    object PropertyKeys {
        val instance get() = this
        // Property Keys
        val isFavorite = AnalyticsKey("isFavorite")
        val numberOfGymsDisplayed =
            AnalyticsKey("numberOfGymsDisplayed")
        val totalNumberOfGyms =
            AnalyticsKey("totalNumberOfGyms")
        val numberOfGymsSelected =
            AnalyticsKey("numberOfGymsSelected")
        val maxSelectableGyms =
            AnalyticsKey("maxSelectableGyms")
        val numberOfFavorites =
            AnalyticsKey("numberOfFavorites")
        val isLocationUsageAuthorized =
            AnalyticsKey("isLocationUsageAuthorized")
        val isBookingForOther =
            AnalyticsKey("isBookingForOther")
        val isNotesSubmitted =
            AnalyticsKey("isNotesSubmitted")
        /**
         * Identifier keys such as cartId, clientId and locationId only carry a key name. The value
         * sent with each key is supplied wherever the event is built.
         */
        val cartId = AnalyticsKey("cartId")
        val clientId = AnalyticsKey("clientId")
        val locationId = AnalyticsKey("locationId")
        val country = AnalyticsKey("country")
        val numberOfItems =
            AnalyticsKey("numberOfItems")
        val numberOfPaymentMethods =
            AnalyticsKey("numberOfPaymentMethods")
        val paymentMethods = AnalyticsKey("paymentMethods")
        val cartTotal = AnalyticsKey("cartTotal")
        val numberOfDaysFromToday =
            AnalyticsKey("numberOfDaysFromToday")
        val dayOfWeek = AnalyticsKey("dayOfWeek")
        val isAllStaff = AnalyticsKey("isAllStaff")
        val numberOfSelectedStaff =
            AnalyticsKey("numberOfSelectedStaff")
        val numberOfAvailableStaff =
            AnalyticsKey("numberOfAvailableStaff")
        val numberOfFamilyMembers =
            AnalyticsKey("numberOfFamilyMembers")
        val isDependent = AnalyticsKey("isDependent")
        /**
         * The annotation overrides the default Java getter name for this property, so Java callers
         * see getIsContractPurchase() and not isContractPurchase(). Removing it would break any
         * Java code that calls the current name.
         */
        @get:JvmName("getIsContractPurchase")
        val isContractPurchase =
            AnalyticsKey("isContractPurchase")
        val indexOfCard = AnalyticsKey("indexOfCard")
        val isAchieved = AnalyticsKey("isAchieved")
        val nameOfCard = AnalyticsKey("nameOfCard")
        val isNewAchievement =
            AnalyticsKey("isNewAchievement")
        val link = AnalyticsKey("link")
        val paymentMethod = AnalyticsKey("paymentMethod")
        val paymentIntentId = AnalyticsKey("paymentIntentId")
        val isFromPollingPaymentFlow =
            AnalyticsKey("isFromPollingPaymentFlow")
        val step = AnalyticsKey("step")
        val result = AnalyticsKey("result")
        val intentStatus = AnalyticsKey("intentStatus")
        val errorMessage = AnalyticsKey("errorMessage")
        val retryCount = AnalyticsKey("retryCount")
        val numberOfSubscribedLocations =
            AnalyticsKey("numberOfSubscribedLocations")
        val gymId = AnalyticsKey("gymId")
        /**
         * The value paired with this key is supplied by the caller. Nothing here fixes its shape.
         */
        val notificationsMap = AnalyticsKey("notificationsMap")
        val signedUpCount = AnalyticsKey("signedUpCount")
    }

    /**
     * These labels are title-case phrases with spaces, unlike the slug-style strings in the other
     * groups. They are wrapped in NullableKey, the same type that ScreenView uses for its name.
     */
    object EventLabels {
        val instance get() = this
        // Event Labels
        val bookAppointment = NullableKey("Book Appointment")
        val requestAppointment = NullableKey("Request Appointment")
        val cancelAppointment = NullableKey("Cancel Appointment")
        val shareVisit = NullableKey("Share Visit")
        val bookClass = NullableKey("Book Class")
        val joinWaitlist = NullableKey("Join Waitlist")
        val cancelClass = NullableKey("Cancel Class")
        val cart = NullableKey("Cart")
        val checkinClientToClass = NullableKey("Checkin Client to Class")
        val editClientProfile = NullableKey("Edit Client Profile")
        val selectLocation = NullableKey("Select Location")
        val selectMultiLocation = NullableKey("Select Multi-Location")
        val switchLocationsToBook = NullableKey("Switch Locations to Book")
        val favoriteLocation = NullableKey("Favorite Location")
        val locationSearchResult = NullableKey("Location Search Result")
        val useCurrentLocation = NullableKey("Use Current Location")
        val selectDate = NullableKey("Select Date")
        val selectFamilyMember = NullableKey("Select Family Member")
        val filterStaff = NullableKey("Filter Staff")
        val addToCalendar = NullableKey("Add to calendar")
        val authorization = NullableKey("Authorization")
        val shareMilestone = NullableKey("Share Milestone")
        val appLaunch = NullableKey("App Launch")
        /**
         * These two entries keep their CamelCase literals with no spaces, unlike the phrase-style
         * labels around them, so dashboards match them exactly as written.
         */
        val stripePollingTask = NullableKey("StripePollingTask")
        val stripeWebViewCheckout = NullableKey("StripeWebViewCheckout")
        val savingNotificationsPreferences =
            NullableKey("Saving Notifications Preferences")
    }

    /**
     * The screen id strings here stand apart from the screen ids held inside ScreenViews. For
     * example, ScreenIds.profile is "profile", while ScreenViews.clientProfile also reports
     * "profile" under a different name.
     */
    object ScreenIds {
        val instance get() = this
        // Screen IDs
        val classDetails = ScreenIdWrapper("class-details")
        val retail = ScreenIdWrapper("retail")
        val schedule = ScreenIdWrapper("schedule")
        val login = ScreenIdWrapper("login")
        val appointmentTimes = ScreenIdWrapper("appointment-times")
        val appointmentDetails = ScreenIdWrapper("appointment-details")
        val home = ScreenIdWrapper("home")
        val more = ScreenIdWrapper("more")
        val virtualWellness = ScreenIdWrapper("virtual-wellness")
        val menu = ScreenIdWrapper("menu")
        val profile = ScreenIdWrapper("profile")
        val video = ScreenIdWrapper("video")
        val buy = ScreenIdWrapper("buy")
        val appLaunch = ScreenIdWrapper("app-launch")
        val app = ScreenIdWrapper("app")
        val deepLink = ScreenIdWrapper("deep-link")
        val dexusAuthService = ScreenIdWrapper("dexus-auth-service")
        val milestones = ScreenIdWrapper("milestones")
        val milestoneDetails = ScreenIdWrapper("milestone-details")
        val recentMilestones = ScreenIdWrapper("recent-milestones")
        val manual = ScreenIdWrapper("manual")
        val checkInNotification = ScreenIdWrapper("check-in-notification")
        val socialPushNotification = ScreenIdWrapper("social-push-notification")
        val reviewNotification = ScreenIdWrapper("review-notification")
        val transactionalPushNotification = ScreenIdWrapper("transactional-push-notification")
        val paymentFlow = ScreenIdWrapper("payment-flow")
        val settings = ScreenIdWrapper("settings")
    }

    /**
     * These are the verbs of an event, wrapped as EventNameWrapper. They are used alongside the
     * EventLabelWrapper values in EventNames.
     */
    object ActionNames {
        val instance get() = this
        val tap = EventNameWrapper("tap")
        val longPress = EventNameWrapper("long-press")
        val book = EventNameWrapper("book")
        val request = EventNameWrapper("request")
        val cancel = EventNameWrapper("cancel")
        val lateCancel = EventNameWrapper("late-cancel")
        val select = EventNameWrapper("select")
        val favorite = EventNameWrapper("favorite")
        val unfavorite = EventNameWrapper("unfavorite")
        val save = EventNameWrapper("save")
        val selectSearchResult = EventNameWrapper("select-search-result")
        val useMyLocation = EventNameWrapper("use-my-location")
        val cartCheckout = EventNameWrapper("cart-checkout")
        val requestAccessToken = EventNameWrapper("request-access-token")
        val removeAccessToken = EventNameWrapper("remove-access-token")
        val useAccessToken = EventNameWrapper("use-access-token")
        val useRefreshToken = EventNameWrapper("use-refresh-token")
    }

    /**
     * Entries built with fromName get an id derived from their name. Entries built with create get
     * an explicit id. The two paths can give different ids for similar names, as with "Virtual
     * Wellness", whose id is "video" and not "virtual-wellness".
     */
    object ScreenViews {
        val instance get() = this
        // Screen Views
        val home = ScreenView.fromName("Home")
        val schedule = ScreenView.fromName("Schedule")
        val buy = ScreenView.fromName("Buy")
        val virtualWellness = ScreenView.create("Virtual Wellness", "video")
        val clientProfile = ScreenView.create("Client Profile", "profile")
        val editClientProfile = ScreenView.create("Edit Client Profile", "profile-edit")
        val more = ScreenView.fromName("More")
        val menu = ScreenView.create("Menu", "menu")
        val classDetails = ScreenView.create("Class Details", "class-details")
        val appointmentDetails = ScreenView.fromName("Appointment Details")
        val staffDetail = ScreenView.fromName("Staff Detail")
        val videoDetail = ScreenView.fromName("Video Detail")
        /**
         * The three Select Location views share one name and differ only in screen id
         * ("quick-view", "list-view", "map-view"). As data class instances they are therefore not
         * equal to one another.
         */
        val selectLocationQuickView =
            ScreenView.create("Select Location", "quick-view")
        val selectLocationListView =
            ScreenView.create("Select Location", "list-view")
        val selectLocationMapView =
            ScreenView.create("Select Location", "map-view")
        val locationSearch =
            ScreenView.create("Location Search", "search")
        val selectMultiLocation =
            ScreenView.create("Select Multi-Location", "multi-location-view")
        val switchLocationsToBook =
            ScreenView.create("Switch Locations to Book", "switch-locations-and-book")
        val promo = ScreenView.fromName("Promo")
        val promoLink = ScreenView.fromName("Promo Link")
        val promoCaption = ScreenView.fromName("Promo Caption")
        /**
         * An explicit id is given here, so this reports "promo", while fromName("Promo Long
         * Press") would have given "promo-long-press". It therefore shares its id with the promo
         * entry above it.
         */
        val promoLongPress = ScreenView.create("Promo Long Press", "promo")
        val cart = ScreenView.create("Cart", "cart-checkout")
        val familyAccounts = ScreenView.create("Family Accounts", "family-accounts")
        val dialog = ScreenView.create("Dialog", "dialog")
        val bottomSheet = ScreenView.create("Bottom Sheet", "bottom-sheet")
        val selectPricingOption = ScreenView.fromName("Select Pricing Option")
        val app = ScreenView.fromName("App")
        val login = ScreenView.fromName("Login")
        val horizontalCalendar = ScreenView.fromName("Horizontal Calendar")
        /**
         * Traced through fromName, "Appointment Bookable Times" is lowercased to "appointment
         * bookable times", trimmed, and its spaces become hyphens, giving
         * "appointment-bookable-times".
         */
        val appointmentBookableTimes = ScreenView.fromName("Appointment Bookable Times")
        val goToDate = ScreenView.fromName("Go To Date")
        val goToWeek = ScreenView.fromName("Go To Week")
        val milestones = ScreenView.fromName("Milestones")
        val milestoneDetails = ScreenView.fromName("Milestone Details")
        val appLaunch = ScreenView.create("App Launch", "app-launch")
        val webLink = ScreenView.create("Web Link", "web-link")
        val clientIdCard = ScreenView.fromName("Client Id Card")
        val settings = ScreenView.fromName("Settings")
        val contactUs = ScreenView.fromName("Contact Us")
        val perkville = ScreenView.fromName("Perkville")
        val recentNotifications = ScreenView.fromName("Recent Notifications")
        val reviews = ScreenView.fromName("Reviews")
        val helpCenter = ScreenView.fromName("Help Center")
        val giveUsFeedback = ScreenView.fromName("Give Us Feedback")
        /**
         * Gives the id "sign-in", and "Sign out" gives "sign-out". Only the first letter is
         * uppercase here, but lowercasing makes the case of the literal irrelevant to the id.
         */
        val signIn = ScreenView.fromName("Sign in")
        val signOut = ScreenView.fromName("Sign out")
        val createAccount = ScreenView.fromName("Create Account")
        /**
         * Gives the id "stripe-web-checkout-screen". fromName replaces each single space with one
         * hyphen, so a double space in a name would produce a double hyphen, and tabs or other
         * whitespace would stay unchanged inside the id.
         */
        val stripeWebCheckoutScreen = ScreenView.fromName("Stripe web checkout screen")
        val notificationsPreferences = ScreenView.fromName("Notifications Preferences")
        val notificationsLocations = ScreenView.fromName("Notifications Locations")
    }

    /**
     *  Keys for use with global app properties
     */
    val appRegionKey = AnalyticsKey("appRegion")

    /**
     * Screen View class. Encapsulates all the keys necessary for a screen view.
     */
    data class ScreenView private constructor(
        val name: NullableKey,
        val screen: Key
    ) {
        /** The screen id the screen view is reported under. */
        val screenName: String get() = screen

        // The constructor is private, so these two functions are the only way to build a
        // ScreenView, and callers can reach them as ScreenView.fromName and ScreenView.create.
        // fromName lowercases with Locale.ROOT so the derived id does not change with the device
        // language. It then trims leading and trailing whitespace and replaces spaces with
        // hyphens. create stores both strings exactly as given, with no trimming or case change,
        // so the caller must pass an id already in slug form. In both paths the name passes
        // through unchanged, and screenName returns the stored screen value.
        companion object ScreenViewFactory {

            /**
             * @param name User-facing label used as the name of the screen view event. Will be sent to the
             * name property of the event.
             */
            fun fromName(name: String) = ScreenView(
                name = NullableKey(name),
                screen = Key(name.lowercase(Locale.ROOT).trim().replace(" ", "-"))
            )

            /**
             * @param name User-facing label for the name of the screen view event. Will be send to the
             * name property of the event.
             * @param screen A non-user-facing identifier for the screen. This is typically a slugified version of
             * the name property. Will be sent to the screen_id property of the event.
             */
            fun create(name: String, screen: String) = ScreenView(
                name = NullableKey(name),
                screen = Key(screen)
            )
        }
    }
}
