/*
 * Two Compose lists for the Book tab: a row of tab titles, where tapping reports the tab and the
 * selected one is drawn bold, and a column of appointment types, each tapping through to its
 * callback and followed by a divider. Both compose every item in a plain Row or Column rather than
 * a lazy list.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.getTabTitle
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.domain.Contract
import com.weldaza.fma.model.SessionType

/** The Book tab's tab strip: the site's tabs by their titles, the [selected] one in bold. */
@Composable
fun BookTabs(tabs: List<Contract>, selected: Contract?, onTabClick: (Contract) -> Unit) {
    // getTabTitle needs a Context to resolve its strings, so the composition's context is read
    // once for all tabs.
    val context = LocalContext.current
    Row(modifier = Modifier.fillMaxWidth()) {
        // Tabs are compared to the selection by id, not by equality; a null selection leaves every
        // title in normal weight.
        tabs.forEach { tab ->
            Text(
                text = tab.getTabTitle(context),
                modifier = Modifier
                    .testTag("book_tab_${tab.id}")
                    .clickable { onTabClick(tab) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = if (tab.id == selected?.id) FontWeight.Bold else FontWeight.Normal,
                ),
            )
        }
    }
}

/** The appointment types of an appointment tab, each opening its bookable times. */
@Composable
fun AppointmentTypesList(sessionTypes: List<SessionType>, onClick: (SessionType) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // A missing name shows as empty text, and the program name line appears only when the type
        // has one.
        sessionTypes.forEach { sessionType ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(sessionType) }
                    .padding(16.dp),
            ) {
                Text(text = sessionType.name.orEmpty(), style = MaterialTheme.typography.body1)
                sessionType.programName?.let { Text(text = it, style = MaterialTheme.typography.caption) }
            }
            // A divider follows every row, the last included.
            ListItemDivider()
        }
    }
}
