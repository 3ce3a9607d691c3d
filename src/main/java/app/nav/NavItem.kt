package app.nav

/** An entry of the More tab's menu, before it is given its texts (see `app.navigation.toMenuItem`). */
sealed class NavItem {
    object SignedIn : NavItem()
    object SignedOut : NavItem()
    object CreateAccount : NavItem()

    /** The member card header: member name, barcode content (client id), subtitle and barcode format name. */
    data class BarcodeNavItem(
        val title: String?,
        val message: String?,
        val subtitle: String?,
        val barcodeFormat: String?,
    ) : NavItem()

    object Buy : NavItem()
    object Perkville : NavItem()
    object Reviews : NavItem()
    object ContactUs : NavItem()
    object RecentNotifications : NavItem()
    object Settings : NavItem()
    object HelpCenter : NavItem()
    object Feedback : NavItem()
    object SpotReservation : NavItem()
    object Membership : NavItem()
    object Workouts : NavItem()
    object Appointments : NavItem()
    object Waitlist : NavItem()
    object Promotions : NavItem()
}
