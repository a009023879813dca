/*
 * Draws a surface: Modifier.surface applies a shadow with clip off so it stays visible outside the
 * shape, then an optional border, then a shape-filled background, and finally clips later content
 * to the shape. surfaceColorAtElevation picks the color such a surface should be filled with.
 */
package ru.ixberix.migrant.ui_components.compose.extensions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Applies a surface look: shadow, optional border, background and clipping to [shape].
 */
fun Modifier.surface(
    shape: Shape,
    backgroundColor: Color,
    border: BorderStroke?,
    elevation: Dp
) = this
    .shadow(elevation = elevation, shape = shape, clip = false)
    .then(if (border != null) Modifier.border(border = border, shape = shape) else Modifier)
    .background(color = backgroundColor, shape = shape)
    .clip(shape = shape)

/**
 * Calculates the correct color for a surface with [elevation] dp elevation.
 * See [ElevationOverlay.apply].
 */
@Composable
fun surfaceColorAtElevation(
    color: Color,
    overlay: ElevationOverlay?,
    elevation: Dp,
): Color {
    // Only the theme's surface color with a non-null overlay gets the elevation tint; any other
    // color, or a null overlay, is returned unchanged.
    if (color == MaterialTheme.colors.surface && overlay != null) {
        return overlay.apply(color, elevation)
    }
    return color
}
