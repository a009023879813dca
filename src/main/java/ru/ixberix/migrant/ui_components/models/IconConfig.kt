/*
 * Pairs a drawable resource id with the Compose color used to tint that icon.
 */
package ru.ixberix.migrant.ui_components.models

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class IconConfig(
    @DrawableRes val icon: Int,
    val tint: Color
)
