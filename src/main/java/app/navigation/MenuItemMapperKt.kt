/*
 * Turns navigation entries into the "more" menu's item models. The single extension function
 * switches over each NavItem case and builds the matching MoreItem. Titles come from string
 * resources through the caller's Context, and the barcode entry copies its own fields. Because the
 * `when` is the return expression and has no else branch, it must cover every NavItem case, so
 * adding a case will not compile until it is mapped here.
 */
package app.navigation

import android.content.Context

import com.weldaza.gethotyoga.R

import app.convert.toBarcodeFormat
import app.nav.NavItem
import app.more.MoreItem

/**
 * Resource lookups run at call time, so the text follows the locale and configuration of the
 * Context passed in.
 */
fun NavItem.toMenuItem(context: Context): MoreItem {
    return when (this) {
        // The sign-in, sign-out and create-account cases map to fixed items and need no Context.
        NavItem.SignedIn -> MoreItem.SignedInItem
        NavItem.SignedOut -> MoreItem.SignedOutItem
        NavItem.CreateAccount -> MoreItem.CreateAccountItem
        is NavItem.BarcodeNavItem -> {
            // The title becomes the name and the subtitle becomes the subtext. A null
            // barcodeFormat stays null, because the `?.let` conversion is skipped.
            MoreItem.UserBarcodeItem(
                name = title,
                message = message,
                subtext = subtitle,
                barcodeFormat = barcodeFormat?.let { format ->
                    format.toBarcodeFormat()
                },
            )
        }

        NavItem.Buy -> MoreItem.BuyItem(
            title = context.getString(R.string.navigation_tab_buy)
        )

        NavItem.Perkville -> MoreItem.PerkvilleItem(
            title = context.getString(R.string.menu_perkville)
        )

        NavItem.Reviews -> MoreItem.ReviewsItem(
            title = context.getString(R.string.menu_reviews)
        )

        NavItem.ContactUs -> MoreItem.ContactUsItem(
            title = context.getString(R.string.contact_us)
        )

        NavItem.RecentNotifications -> MoreItem.RecentNotificationsItem(
            title = context.getString(R.string.menu_recent_notifications)
        )

        NavItem.Settings -> MoreItem.SettingsItem(
            title = context.getString(R.string.menu_settings)
        )

        NavItem.HelpCenter -> MoreItem.HelpCenterItem(
            title = context.getString(R.string.preference_help_center_title)
        )

        NavItem.Feedback -> MoreItem.FeedbackItem(
            title = context.getString(R.string.give_us_feedback)
        )

        // The cases from here on pass their title positionally instead of by name.
        NavItem.SpotReservation -> MoreItem.SpotReservationItem(context.getString(R.string.more_spot_reservation))
        NavItem.Membership -> MoreItem.MembershipItem(context.getString(R.string.more_membership))
        NavItem.Workouts -> MoreItem.WorkoutsItem(context.getString(R.string.more_workouts))
        NavItem.Appointments -> MoreItem.AppointmentsItem(context.getString(R.string.more_appointments))
        NavItem.Waitlist -> MoreItem.WaitlistItem(context.getString(R.string.more_waitlist))
        NavItem.Promotions -> MoreItem.PromotionsItem(context.getString(R.string.more_promotions))
    }
}
