/*
 * Builds a settings screen in Jetpack Compose. SettingsLayout supplies a Scaffold with a toolbar
 * slot and a snackbar host, SettingsToolbar fills that slot, and SettingsContentView draws the
 * body. The content view splits one flat list of SettingViewData by type into a general section
 * and a permissions section, then ends with a footer holding the version line and two link rows.
 * SettingSectionView draws each section as a header, clickable rows and dividers. Every tap leaves
 * through callbacks such as onSettingClick, and the file keeps no state of its own.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.TopBar
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.gethotyoga.R

/**
 * Draws a clickable row of underlined caption text followed by a 12dp open-in-new icon, and the
 * icon's content description reuses the title. Because clickable comes before padding in the
 * chain, the 4dp padding lies inside the tap area.
 */
@Composable
private fun HyperLinkText(title: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(end = 2.dp),
            style = MaterialTheme.typography.caption.copy(color = AppColors.tertiary),
            textDecoration = TextDecoration.Underline,
        )
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.OpenInNew,
            contentDescription = title,
            modifier = Modifier.size(12.dp),
            tint = AppColors.track,
        )
    }
}

/**
 * Draws a header, then one row per item, and ends with an 8dp spacer. Each row's title comes from
 * the option's titleRes, and a tap reports that item's SettingOption. With an empty list only the
 * header and spacer would appear, but SettingsContentView calls this only for non-empty lists.
 */
@Composable
private fun SettingSectionView(
    title: String,
    list: List<SettingViewData>,
    onClick: (SettingOption) -> Unit,
) {
    SettingsHeaderView(title = title)
    list.forEachIndexed { index, item ->
        SettingsListItemView(
            title = stringResource(item.option.titleRes),
            value = item.value,
            onClick = { onClick(item.option) },
        )
        // A divider goes between rows only, never after the last one. For three items, indices 0
        // and 1 get a divider and index 2 does not.
        if (index != list.size - 1) {
            ListItemDivider()
        }
    }
    Spacer(modifier = Modifier.size(8.dp))
}

/**
 * The list may arrive in any order, because each section filters it by type. Items whose type is
 * neither GENERAL nor PERMISSIONS are never shown.
 */
@Composable
fun SettingsContentView(
    listOfSettings: List<SettingViewData>,
    brandName: String,
    versionName: String,
    versionCode: String,
    onSettingClick: (SettingOption) -> Unit,
    onLorrenorPrivacyPolicy: () -> Unit,
    onBrandPrivacyPolicy: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxSize()) {
        Column(modifier
            .wrapContentSize()
            .background(MaterialTheme.colors.surface)) {
            // filter keeps the items in their input order. If no general items exist, the section
            // is left out, but its surface column and the 8dp spacer below it are still laid out.
            val generalSettings = listOfSettings.filter { it.type == SettingType.GENERAL }
            if (generalSettings.isNotEmpty()) {
                SettingSectionView(
                    title = stringResource(SettingType.GENERAL.titleRes),
                    list = generalSettings,
                    onClick = onSettingClick,
                )
            }
        }
        Spacer(modifier = Modifier.size(8.dp))
        Column(modifier
            .wrapContentSize()
            .background(MaterialTheme.colors.surface)) {
            val permissionSettings = listOfSettings.filter { it.type == SettingType.PERMISSIONS }
            if (permissionSettings.isNotEmpty()) {
                SettingSectionView(
                    title = stringResource(SettingType.PERMISSIONS.titleRes),
                    list = permissionSettings,
                    onClick = onSettingClick,
                )
            }
        }
        Spacer(modifier = Modifier.size(8.dp))
        // fillMaxSize lets the surface background of the footer reach the bottom of the screen.
        // spacedBy puts 4dp between every child, including the two 24dp spacers.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Spacer(modifier = Modifier.size(24.dp))
            // The format arguments go in the order versionName, then versionCode, to match the
            // placeholders in the app_version resource.
            Text(
                text = stringResource(R.string.app_version,
                    versionName,
                    versionCode),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2.copy(color = AppColors.tertiary,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center),
            )
            HyperLinkText(
                title = stringResource(R.string.privacy_policy_dialog_underline),
                onClick = { onLorrenorPrivacyPolicy() },
                modifier = Modifier.fillMaxWidth(),
            )
            // This link's label is formatted with brandName, so the link text names the brand that
            // was passed in.
            HyperLinkText(
                title = stringResource(R.string.preference_studio_privacy_policy,
                    brandName),
                onClick = { onBrandPrivacyPolicy() },
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
}

/**
 * FontWeight(590) sits between SemiBold (600) and Medium (500).
 */
@Composable
private fun SettingsHeaderView(
    title: String,
) {
    Text(
        text = title,
        modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 24.dp,
        ),
        style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight(590)),
    )
}

/**
 * The Scaffold's inner padding is applied to the Box and also handed to content. Every parameter
 * has a default, so the layout can be called with no arguments.
 */
@Composable
fun SettingsLayout(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    toolbar: @Composable () -> Unit = {},
    content: @Composable (paddingValues: PaddingValues) -> Unit = {},
) {
    Scaffold(scaffoldState = scaffoldState, topBar = toolbar) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            content(paddingValues)
            // The snackbar host is declared after content, so it draws on top of the content. Its
            // own align to BottomCenter overrides the Box's TopStart alignment.
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Lays out a row with the title on the left, then the value, then a chevron, spaced 8dp apart, and
 * the whole padded row is tappable.
 */
@Composable
private fun SettingsListItemView(
    title: String,
    value: String,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1f gives the title all the width left over after the value and chevron. A
        // long title is cut to one line with an ellipsis.
        Row(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Row {
            // The value is measured at its natural width with no ellipsis, so a long value narrows
            // the title instead.
            Text(
                text = value,
                style = MaterialTheme.typography.body1.copy(color = AppColors.tertiary,
                    fontSize = 13.sp),
                maxLines = 1
            )
        }
        // The empty description marks the chevron as decorative. The extra 8dp start padding adds
        // to the Row's 8dp spacing.
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.dp)
                .size(12.dp)
                .align(
                    Alignment.CenterVertically),
            tint = AppColors.track
        )
    }
}

@Composable
fun SettingsToolbar(
    onBack: () -> Unit = {},
) {
    // Wrapping TopBar in BmaTheme styles the bar with that theme no matter which theme the caller
    // uses. The default onBack does nothing.
    BmaTheme {
        TopBar(
            title = stringResource(R.string.menu_settings),
            navigateBack = onBack,
        )
    }
}
