/*
 * Shared Compose size constants: one layout weight, a set of padding sizes and two border widths.
 * Each Dp value is named after its number, so callers pick sizes by name and never build raw dp
 * values.
 */
@file:JvmName("DimenKt")

package ru.ixberix.migrant.ui_components.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A plain Float, not a Dp, so it fits weight modifiers directly.
 */
const val Weight1 = 1f

/**
 * Each PaddingN equals N dp; for example, Padding16 is 16.dp. A new size needs its own constant.
 */
val Padding0: Dp = 0.dp
val Padding1: Dp = 1.dp
val Padding2: Dp = 2.dp
val Padding4: Dp = 4.dp
val Padding5: Dp = 5.dp
val Padding6: Dp = 6.dp
val Padding8: Dp = 8.dp
val Padding9: Dp = 9.dp
val Padding10: Dp = 10.dp
val Padding12: Dp = 12.dp
val Padding16: Dp = 16.dp
val Padding18: Dp = 18.dp
val Padding20: Dp = 20.dp
val Padding22: Dp = 22.dp
/**
 * It sits after Padding22; the order of the list has no effect.
 */
val Padding21: Dp = 21.dp
val Padding24: Dp = 24.dp
val Padding26: Dp = 26.dp
val Padding28: Dp = 28.dp
val Padding30: Dp = 30.dp
val Padding32: Dp = 32.dp
val Padding36: Dp = 36.dp
val Padding40: Dp = 40.dp
val Padding42: Dp = 42.dp
val Padding44: Dp = 44.dp
val Padding48: Dp = 48.dp
val Padding50: Dp = 50.dp
val Padding56: Dp = 56.dp
val Padding60: Dp = 60.dp
val Padding64: Dp = 64.dp
val Padding72: Dp = 72.dp
val Padding80: Dp = 80.dp
val Padding84: Dp = 84.dp
val Padding88: Dp = 88.dp
val Padding90: Dp = 90.dp
val Padding100: Dp = 100.dp
val Padding110: Dp = 110.dp
val Padding112: Dp = 112.dp
val Padding115: Dp = 115.dp
val Padding120: Dp = 120.dp
val Padding140: Dp = 140.dp
val Padding153: Dp = 153.dp
val Padding156: Dp = 156.dp
val Padding200: Dp = 200.dp
val Padding260: Dp = 260.dp
val Padding272: Dp = 272.dp
val Padding300: Dp = 300.dp
val Padding344: Dp = 344.dp

/**
 * Stroke widths kept apart from the paddings, although their values match Padding1 and Padding2.
 */
val Border1: Dp = 1.dp
val Border2: Dp = 2.dp
