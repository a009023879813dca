/*
 * Lists the three states an image load can be in.
 */
package ru.ixberix.migrant.ui_components.common.utils.imageloader

enum class ImageLoaderState {
    LOADING,
    SUCCESS,
    FAILED,
}
