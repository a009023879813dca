/*
 * Exposes the Material auto-mirrored rounded back arrow under a local object, so screens import
 * one short name.
 */
package ru.ixberix.migrant.ui_components.compose

import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

object Icons {
    /**
     * The fully qualified path is needed because this object's own name, Icons, hides Material's
     * Icons.
     */
    val ArrowBack: ImageVector = androidx.compose.material.icons.Icons.AutoMirrored.Rounded.ArrowBack
}
