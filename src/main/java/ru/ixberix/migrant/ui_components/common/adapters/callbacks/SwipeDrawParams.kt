/*
 * Holds the resolved text, optional icon, pixel sizes and colours that SimpleSwipeCallback builds
 * once and reads while drawing.
 */
package ru.ixberix.migrant.ui_components.common.adapters.callbacks

import android.graphics.drawable.Drawable

data class SwipeDrawParams(
    val text: String,
    val icon: Drawable?,
    val textSize: Float,
    val textColor: Int,
    val marginStart: Float, val marginVertical: Float,
    val backgroundColor: Int,
    val cornerBackground: Float,
    val swipeContentOffsetLeft: Float
)
