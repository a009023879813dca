/*
 * Describes one toolbar icon: its painter, optional tint, accessibility text, icon type defaulting
 * to NavigationIcon, and click action.
 */
package ru.ixberix.migrant.ui_components.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

data class ToolbarIconConfig(
    val painter: Painter,
    val tint: Color? = null,
    val contentDescription: String?,
    val iconType: ToolbarIconType = ToolbarIconType.NavigationIcon,
    val onIconClick: () -> Unit,
)
