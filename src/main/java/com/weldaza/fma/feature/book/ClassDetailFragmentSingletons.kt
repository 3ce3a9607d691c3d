/*
 * Provides one shared composable that shows the double-booking message with 10dp padding, and a
 * second that draws that same lambda inside BmaTheme.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.gethotyoga.R

object ClassDetailFragmentSingletons {
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.double_booking_message_one),
            modifier = Modifier.padding(10.dp)
        )
    }

    // The content above, wrapped in the app theme
    @JvmField
    val themedContent: @Composable () -> Unit = {
        BmaTheme(content)
    }

    /**
     * Returns the unthemed lambda. Callers must supply their own theme around it.
     */
    fun getContent(): @Composable () -> Unit {
        return content
    }

    fun getThemedContent(): @Composable () -> Unit {
        return themedContent
    }
}
