/*
 * Checks the two ways a member chooses which family member they buy for. From the checkout, the
 * "buying for" row launches UserSelectionActivity. From the Buy tab, the user switch opens a
 * popup. Each test owns its run object, a CheckoutRun or a BookRun, and stops it in finally; the
 * checkout test also clears the chosen identity there. The choice is verified on screen, in the
 * stub server's carts and passes, and through the GetSelectedIdentityUserId interactor.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.checkout.CheckoutRun
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity
import com.weldaza.fma.feature.book.BookRun
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FamilyChooserTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Searches depth-first for the first TextView whose text equals text exactly, returning null
     * when the tree has none.
     */
    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aFamilyMemberChosenAtCheckoutGetsThePurchase() {
        val checkout = CheckoutRun()
        try {
            checkout.openItem("3002")
            assertEquals(context.getString(R.string.checkout_user_self), checkout.text(R.id.checkout_user_name))

            // The "buying for" row opens the chooser; the member chooses their son Theo
            checkout.view<View>(R.id.checkout_user).performClick()
            // Robolectric only records the started intent, so the test builds the chooser activity
            // from that intent.
            val intent = shadowOf(checkout.activity).nextStartedActivity
            assertEquals(UserSelectionActivity::class.java.name, intent.component?.className)
            assertEquals(R.string.who_are_you_buying_for, intent.getIntExtra("title_res_id", 0))
            // Pausing and stopping the checkout before the chooser, then restarting and resuming
            // it, follows the lifecycle of leaving for another activity and coming back.
            checkout.controller.pause().stop()
            val chooser = Robolectric.buildActivity(UserSelectionActivity::class.java, intent).setup().get()
            assertTrue(Screen.runUntil { textView(chooser.window.decorView, "Theo Quill") != null })
            textView(chooser.window.decorView, "Theo Quill")!!.performClick()
            assertTrue(chooser.isFinishing)

            // Back at the checkout, the cart is Theo's; a gift card pays and the pass is his
            checkout.controller.restart().resume()
            assertTrue(Screen.runUntil { checkout.sales.cart("member-5", 5001).lines.isNotEmpty() })
            assertTrue(Screen.runUntil { checkout.text(R.id.checkout_user_name) == "Theo" })
            checkout.tap(R.id.text_add_gc)
            checkout.enterInDialog("GC-5001-7788") { false }
            // The purchase is then checked on the server: the Drop-In Class pass belongs to
            // member-5, and checkout.passes() lists none by that name.
            assertEquals(555, checkout.awaitResult())
            assertEquals(listOf("Drop-In Class"), checkout.sales.passes.filter { it.memberId == "member-5" }.map { it.name })
            assertTrue(checkout.passes().none { it.name == "Drop-In Class" })
        } finally {
            // Clearing the saved identity in the global Koin container keeps Theo from staying the
            // selected buyer after this test, even when an assertion above fails.
            GlobalContext.get().get<app.remote.UserIdentityStore>().saveUserIdentity(null)
            checkout.stop()
        }
    }

    @Test
    fun theBuyTabsSwitchChoosesWhoTheMemberBuysFor() {
        val book = BookRun(gymId = 1)
        try {
            val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, book.mainIntent).setup().get()
            main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.buy_nav
            assertTrue(Screen.runUntil { main.findViewById<View>(R.id.categoryList) != null && main.findViewById<View>(R.id.userSwitch)?.isShown == true })

            (main.findViewById<View>(R.id.userSwitch)!!.parent as View).performClick()
            val application = shadowOf(RuntimeEnvironment.getApplication())
            // takeIf isShowing makes a dismissed popup read as null; the last assertion uses this
            // to check that the popup closed after the choice.
            fun popup() = application.latestPopupWindow?.takeIf { it.isShowing }?.contentView
            assertTrue(Screen.runUntil { popup()?.let { textView(it, "Theo Quill") } != null })
            // The popup's heading is who_are_you_buying_for, the same title the checkout passes to
            // the chooser.
            assertTrue(textView(popup()!!, context.getString(R.string.who_are_you_buying_for)) != null)
            textView(popup()!!, "Theo Quill")!!.performClick()

            assertEquals("member-5", GlobalContext.get().get<GetSelectedIdentityUserId>().invoke()?.value)
            assertTrue(popup() == null)
        } finally {
            book.stop()
        }
    }
}
