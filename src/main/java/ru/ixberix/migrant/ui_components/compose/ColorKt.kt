/*
 * Fully opaque Compose colors in two sets, suffixed 80 and 40, each with a purple, a purple-grey
 * and a pink.
 */
@file:JvmName("ColorKt")

package ru.ixberix.migrant.ui_components.compose

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)
val Pink40 = Color(0xFF7D5260)
