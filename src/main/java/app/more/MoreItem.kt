/*
 * Defines the rows of the More list. The three sign-in state rows carry an empty title. The
 * barcode row takes its name as the title, or an empty string when there is none. Every other row
 * is a data class holding only its title.
 */
package app.more

import com.google.zxing.BarcodeFormat

/** A row of the More tab's list, as MoreAdapter shows it. */
sealed class MoreItem(open val title: String) {
    /**
     * Objects, since these rows carry no data of their own.
     */
    object SignedInItem : MoreItem("")
    object SignedOutItem : MoreItem("")
    object CreateAccountItem : MoreItem("")

    /** The member card header: name, client id (the barcode's content), a line under them, barcode format. */
    data class UserBarcodeItem(
        val name: String?,
        val message: String?,
        val subtext: String?,
        val barcodeFormat: BarcodeFormat?,
    ) : MoreItem(name.orEmpty())

    /**
     * As data classes, two rows of the same type and title compare equal.
     */
    data class BuyItem(override val title: String) : MoreItem(title)
    data class PerkvilleItem(override val title: String) : MoreItem(title)
    data class ReviewsItem(override val title: String) : MoreItem(title)
    data class ContactUsItem(override val title: String) : MoreItem(title)
    data class RecentNotificationsItem(override val title: String) : MoreItem(title)
    data class SettingsItem(override val title: String) : MoreItem(title)
    data class HelpCenterItem(override val title: String) : MoreItem(title)
    data class FeedbackItem(override val title: String) : MoreItem(title)
    data class SpotReservationItem(override val title: String) : MoreItem(title)
    data class MembershipItem(override val title: String) : MoreItem(title)
    data class WorkoutsItem(override val title: String) : MoreItem(title)
    data class AppointmentsItem(override val title: String) : MoreItem(title)
    data class WaitlistItem(override val title: String) : MoreItem(title)
    data class PromotionsItem(override val title: String) : MoreItem(title)
}
