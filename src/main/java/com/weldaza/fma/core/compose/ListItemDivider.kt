package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors

/** The thin line between the rows of a menu list. */
@Composable
fun ListItemDivider() {
    Divider(modifier = Modifier.padding(start = 16.dp), color = AppColors.lightBorder)
}
