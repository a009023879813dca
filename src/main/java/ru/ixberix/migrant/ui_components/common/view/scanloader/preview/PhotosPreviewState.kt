/*
 * The three display states a photo preview moves between while its image is fetched.
 */
package ru.ixberix.migrant.ui_components.common.view.scanloader.preview

enum class PhotosPreviewState {
    LOADING, SUCCESS, FAILED
}
