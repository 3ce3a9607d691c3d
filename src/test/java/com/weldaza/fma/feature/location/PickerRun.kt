package com.weldaza.fma.feature.location

import androidx.compose.ui.platform.ComposeNodeTree
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.views.InitLocationActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/** Starts the app on its first run and returns the studio picker it opens, once the studios are shown. */
fun AppRun.openPicker(): ComposeNodeTree {
    allowNotifications()
    launch()
    // With no stored studio, the first launch must go to InitLocationActivity.
    val intent = nextActivity()
    assertEquals(InitLocationActivity::class.java.name, intent?.component?.className)
    val picker = Robolectric.buildActivity(InitLocationActivity::class.java, intent).setup().get()
    // The picker holds exactly one Compose tree; single() fails otherwise.
    val tree = ComposeNodeTree.inViews(picker.window.decorView).single()
    // The result is not checked here; a list that never loads fails at the caller's next lookup.
    Screen.runUntil { tree.findByText("Downtown") != null }
    return tree
}

/** Runs the main looper until [tree] shows (or stops showing) [text]. */
fun ComposeNodeTree.waitFor(text: String, shown: Boolean = true, substring: Boolean = false) =
    Screen.runUntil { (findByText(text, substring) != null) == shown }
