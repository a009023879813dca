/*
 * Builds a rounded-rectangle outline whose bottom-right corner has a square notch cut out, with a
 * side of buttonSize plus buttonPadding. The path runs clockwise from the top-left: the top edge,
 * the top-right corner, then the right edge down to the notch. It goes round the notch with small
 * convex corners and a concave corner of the button radius, then along the bottom to the two left
 * corners. Every Dp value is turned into pixels with the current density. The layout direction is
 * ignored, so the notch stays on the right.
 */
package ru.ixberix.migrant.core.common

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class FullScreenShape(
    private val cornerRadius: Dp,
    private val buttonCornerRadius: Dp,
    private val smallCornerRadius: Dp,
    private val buttonPadding: Dp,
    private val buttonSize: Dp
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Generic(Path().apply {
            // Each Dp is scaled by density by hand; for example 16dp at density 2 gives 32px.
            val bCornerRadius = buttonCornerRadius.value * density.density
            val smallRadius = smallCornerRadius.value * density.density
            val radius = cornerRadius.value * density.density
            moveTo(x = radius, y = 0f)

            lineTo(x = size.width - radius, y = 0f)
            arcTo(
                Rect(
                    left = size.width - (radius * 2),
                    top = 0f,
                    right = size.width,
                    bottom = radius * 2
                ), 270f, 90f, false
            )

            // Stops one small radius above the notch's top edge, which lies buttonSize plus
            // buttonPadding above the bottom.
            lineTo(
                x = size.width,
                y = size.height - (buttonSize.value * density.density) - (buttonPadding.value * density.density) - (smallRadius)
            )
            // Quarter arc from the right edge onto the notch top, rounding the outer corner where
            // the notch begins.
            arcTo(
                Rect(
                    left = size.width - (smallRadius * 2),
                    top = size.height - (buttonSize.value * density.density) - (buttonPadding.value * density.density) - (smallRadius * 2),
                    right = size.width,
                    bottom = size.height - (buttonSize.value * density.density) - (buttonPadding.value * density.density)
                ), 0f, 90f, false
            )

            // The expression reduces to width minus buttonSize minus buttonPadding plus the button
            // radius; with density 2, width 1000px, button 56dp, padding 8dp and button radius
            // 16dp it is 1000 - 128 + 32 = 904px.
            lineTo(
                x = size.width - smallRadius - ((buttonSize.value * density.density) + (buttonPadding.value * density.density) - bCornerRadius - smallRadius),
                y = size.height - (buttonSize.value * density.density) - (buttonPadding.value * density.density)
            )
            // The negative sweep turns counterclockwise from the top point to the left point,
            // giving the notch's inner concave corner about a centre one button radius below the
            // notch top.
            arcTo(
                Rect(
                    left = size.width - smallRadius - ((buttonSize.value * density.density) + (buttonPadding.value * density.density) - bCornerRadius - smallRadius) - bCornerRadius,
                    top = size.height - (buttonSize.value * density.density) - (buttonPadding.value * density.density),
                    right = size.width - smallRadius - ((buttonSize.value * density.density) + (buttonPadding.value * density.density) - bCornerRadius - smallRadius) + bCornerRadius,
                    bottom = size.height - (buttonSize.value * density.density) - (buttonPadding.value * density.density) + bCornerRadius * 2
                ), 270f, -90f, false
            )
            // Runs down the notch's left side, at width minus buttonSize minus buttonPadding, to
            // one small radius above the bottom.
            lineTo(
                x = size.width - smallRadius - ((buttonSize.value * density.density) + (buttonPadding.value * density.density) - bCornerRadius - smallRadius) - bCornerRadius,
                y = size.height - smallRadius
            )
            // Rounds the notch's lower-left corner into the bottom edge; in the example the notch
            // spans x 872 to 1000 and y from height minus 128 to height.
            arcTo(
                Rect(
                    left = size.width - smallRadius - ((buttonSize.value * density.density) + (buttonPadding.value * density.density) - bCornerRadius - smallRadius) - bCornerRadius - (smallRadius * 2),
                    top = size.height - smallRadius - smallRadius,
                    right = size.width - smallRadius - ((buttonSize.value * density.density) + (buttonPadding.value * density.density) - bCornerRadius - smallRadius) - bCornerRadius,
                    bottom = size.height
                ), 0f, 90f, false
            )

            // Bottom edge, then the regular bottom-left and top-left corners, which use the main
            // radius.
            lineTo(x = 0 + radius, y = size.height)
            arcTo(
                Rect(
                    left = 0f,
                    top = size.height - radius * 2,
                    right = 0 + radius * 2,
                    bottom = size.height
                ), 90f, 90f, false
            )

            lineTo(x = 0f, y = radius)
            arcTo(
                Rect(
                    left = 0f,
                    top = 0f,
                    right = radius * 2,
                    bottom = radius * 2
                ), 180f, 90f, false
            )
            close()
        })
    }
}
