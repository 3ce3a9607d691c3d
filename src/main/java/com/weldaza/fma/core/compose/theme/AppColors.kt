/*
 * Defines the app's color palette: raw colors stay private, and the public semantic tokens are
 * aliases of them or of each other, so one base value can feed many tokens. For example,
 * disabledBorder reads errorVariant, which reads error, which reads Fog. Object properties
 * initialize top to bottom, so an alias must name a token declared above it.
 */
package com.weldaza.fma.core.compose.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    // Neutrals
    private val Charcoal = Color(0xFF111111)
    private val Graphite = Color(0xFF2D2D2D)
    private val Steel = Color(0xFF757575)
    private val Silver = Color(0xFF949494)
    private val Mist = Color(0xFFAEAEAE)
    private val Fog = Color(0xFFCCCCCC)
    private val Snow = Color(0xFFEDEDED)
    private val Cloud = Color(0xFFF2F2F2)
    private val Pearl = Color(0xFFF7F7F7)
    private val Ivory = Color(0xFFFCFCFC)
    private val White = Color(0xFFFFFFFF)

    // Accents
    private val Green = Color(0xFF0F802C)
    private val PaleGreen = Color(0xFFE7F6E9)
    private val Red = Color(0xFFD10F0F)
    private val PalePeach = Color(0xFFFFEADE)
    private val Raspberry = Color(0xFFE90046)
    private val Blue = Color(0xFF0D87E3)

    // Translucent blacks
    private val BlackAlpha50 = Color(0xFF000000).copy(alpha = 0.5f)
    private val BlackAlpha30 = Color(0xFF000000).copy(alpha = 0.3f)
    private val BlackAlpha10 = Color(0xFF000000).copy(alpha = 0.1f)

    // Core semantic tokens
    val surface = White
    val shadow = Steel
    val background = Cloud
    val scrim = BlackAlpha30
    val primary = Charcoal
    val divider = Ivory
    val slate = Color(0xFF54575F)
    val onPrimary = surface
    val textPrimary = primary
    val drawable = Steel
    /**
     * error is the light gray Fog, not a red; red error text and icons use errorText and
     * errorIcon, which lead to Red.
     */
    val error = Fog
    val textDark = Graphite
    val alertRed = Red
    val successGreen = Green
    val peachTint = PalePeach
    private val mintTint = PaleGreen
    val errorVariant = error
    val lightBorder = Snow
    val cardBorder = lightBorder
    /**
     * Mist also becomes track and disabled below, so changing focus recolors those tokens and the
     * outlined button border.
     */
    val focus = Mist
    val backgroundLight = Pearl
    val textTitle = textPrimary
    val textMuted = drawable
    val disabledBorder = errorVariant
    private val onSecondary = onPrimary
    val accent = Raspberry
    val errorText = alertRed
    val errorIcon = errorText
    val link = Blue
    val mediumGray = Color(0xFFCBCBCB)
    val silverGray = Color(0xFFD9D9D9)
    val slateDark = Color(0xFF5A5E66)
    val paleGray = Color(0xFFE3E3E3)
    /**
     * This has the same value as White but is a separate literal, so changing White does not
     * change it; iconGray and slate, and lightGray and silverGray, are paired the same way.
     */
    val pureWhite = Color(0xFFFFFFFF)
    val iconGray = Color(0xFF54575F)
    val skyBlue = Color(0xFF9BBFF4)
    val nearBlack = Color(0xFF192321)
    val coolGray = Color(0xFFCBD0D7)
    val lightGray = Color(0xFFD9D9D9)
    val translucentGraphite = Color(0x1F2D2D2D)
    val orange = Color(0xFFEF6C00)
    val darkRed = Color(0xFF9E1818)
    private val crimson = Color(0xFFD32F2F)
    val pinkTint = Color(0xFFFEEBEE)

    // Location picker text and favourite tints
    val secondary = textPrimary
    val tertiary = drawable

    // The error toast's colours
    val Lavender = Color(0xFF5B4B8A)
    val Cream = Color(0xFFFFF8E7)
    val placeholder = accent

    // More tab: sign-out text and the member card's arrow
    val border = drawable
    val track = focus

    // Radio buttons of the picker dialogs
    val disabled = focus

    // Book tab: class rows, spots left, booking chips, location selectors
    val peach = orange
    val hint = textMuted
    val ripple = lightBorder
    val sheen = slate
    val labelBackground = peachTint
    val highlight = alertRed
    val warning = mediumGray
    val thumb = iconGray
}
