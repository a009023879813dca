/*
 * Partial GuButtonColors base: subclasses still supply the background and content colors, while
 * the secondary content color reuses the content color and no stroke is drawn.
 */
package ru.ixberix.migrant.ui_components.compose.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Stable
abstract class DefaultGuButtonColors : GuButtonColors {
    @Composable
    override fun secondaryContentColor(enabled: Boolean, selected: Boolean): State<Color> =
        contentColor(
            enabled = enabled,
            selected = selected
        )

    /**
     * The null stroke is wrapped in State so callers read it like every other color.
     */
    @Composable
    override fun strokeColor(enabled: Boolean, selected: Boolean): State<Color?> =
        rememberUpdatedState(null)
}
