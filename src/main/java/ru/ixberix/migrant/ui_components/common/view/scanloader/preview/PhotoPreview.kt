/*
 * Contract for a view that shows one photo as loading, loaded or failed, and reports whether it is
 * settled.
 */
package ru.ixberix.migrant.ui_components.common.view.scanloader.preview

import android.net.Uri

interface PhotoPreview {

    var currentState: PhotosPreviewState

    fun setState(state: PhotosPreviewState, fileName: String? = null, uri: Uri? = null)

    fun isGoodCondition(): Boolean {
        return true
    }
}
