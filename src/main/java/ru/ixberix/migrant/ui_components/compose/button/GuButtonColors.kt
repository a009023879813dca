/*
 * Contract for button colors, each returned as Compose State chosen from the enabled flag and, for
 * all but the background, the selected flag.
 */
package ru.ixberix.migrant.ui_components.compose.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
interface GuButtonColors {
    @Composable
    fun backgroundColor(enabled: Boolean): State<Color>

    @Composable
    fun contentColor(
        enabled: Boolean,
        selected: Boolean
    ): State<Color>

    @Composable
    fun secondaryContentColor(
        enabled: Boolean,
        selected: Boolean
    ): State<Color>

    /**
     * The nullable result lets an implementation leave out the border.
     */
    @Composable
    fun strokeColor(
        enabled: Boolean,
        selected: Boolean
    ): State<Color?>
}
