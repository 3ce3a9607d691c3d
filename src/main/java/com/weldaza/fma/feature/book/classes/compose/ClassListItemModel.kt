/*
 * Bundles one class with the flags and styling that a list row needs, so the row view takes a
 * single value instead of many parameters. Because these are data classes, the model and its
 * nested options compare by value. Date formatting for the first body line is kept separate from
 * the colors of the second.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.domain.ClassEntity

import app.time.format.DateFormats

import java.time.format.DateTimeFormatter

/**
 * Display model for a single class row in the book classes list, together with its layout options.
 */
data class ClassListItemModel(
    val classEntity: ClassEntity,
    val enabled: Boolean = true,
    val showAvatar: Boolean = true,
    val showDivider: Boolean = false,
    val showDuration: Boolean = true,
    val showInstructorName: Boolean = true,
    val showResourceName: Boolean = true,
    val showSubstituteInRed: Boolean = true,
    val body1Options: Body1Options = Body1Options(),
    val body2Options: Body2Options = Body2Options(),
) {
    /**
     * Date settings for the first body line; alternateDateFormat holds an Android string resource
     * id or null.
     */
    data class Body1Options(
        val dateFormatter: DateTimeFormatter = DateFormats.shortDate(),
        @StringRes val alternateDateFormat: Int? = null,
    ) {
        companion object {
            /**
             * Built once when the companion loads, and equal by value to any Body1Options() made
             * with the defaults.
             */
            val Default = Body1Options()
        }
    }

    /**
     * Colors for the second body line, all taken from AppColors: one icon color and separate text
     * colors for enabled and disabled rows.
     */
    data class Body2Options(
        val iconColor: Color = AppColors.track,
        val enabledTextColor: Color = AppColors.tertiary,
        val disabledTextColor: Color = AppColors.error,
    ) {
        companion object {
            /**
             * Built once when the companion loads, and equal by value to a default Body2Options().
             */
            val Default = Body2Options()
        }
    }
}
