/*
 * Subtype of PhotoViewerItem that adds a mutable Uri which may be null.
 */
package ru.ixberix.migrant.ui_components.common.data.scanloader

import android.net.Uri

interface ImageViewerItem : PhotoViewerItem {
    var uri: Uri?
}
