package com.weldaza.fma.host

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeNodeTree
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Reads and drives what the app shows under Robolectric: the activity's views and its latest dialog. */
object Screen {

    /**
     * How long a test waits for what it expects: long enough for a loaded two-core machine, since a wait
     * ends as soon as its condition holds.
     */
    const val PATIENCE = 90_000L

    /** Runs the main looper (its clock too) until [done] holds, letting background work (network calls) finish between runs. */
    fun runUntil(timeoutMillis: Long = PATIENCE, done: () -> Boolean): Boolean {
        // The wait is bounded by wall time. The looper's clock moves 20 ms per round, and the real
        // sleeps let background threads work.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The condition is checked after each idle, so one that already holds still costs one
            // 20 ms step.
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Only a showing AlertDialog counts; a dismissed one or another Dialog type gives null.
     */
    fun latestDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /** The texts the dialog shows: title, message and button labels. */
    fun dialogTexts(dialog: AlertDialog): List<String> {
        val root = dialog.window?.decorView ?: return emptyList()
        return texts(root)
    }

    /** Every visible text under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        // A hidden group hides all it holds, and blank texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A printable description of what [activity] shows. */
    fun describe(activity: Activity): String = buildString {
        appendLine("activity: ${activity.javaClass.name}")
        appendLine("views: ${texts(activity.window.decorView)}")
        latestDialog()?.let { appendLine("dialog: ${dialogTexts(it)}") }
        ComposeNodeTree.dumpViews(activity.window.decorView).takeIf { it.isNotEmpty() }?.let { append("compose:\n").append(it) }
    }
}
