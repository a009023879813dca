/*
 * Pairs an image load request with its current state and resulting URI.
 */
package ru.ixberix.migrant.ui_components.common.utils.imageloader

import android.net.Uri

data class ImageLoaderResponse(
    val request: ImageLoaderRequest,
    val state: ImageLoaderState = ImageLoaderState.LOADING,
    val uri: Uri? = null,
)
