/*
 * Maps an image loader state to a preview state: LOADING and SUCCESS map by name, and every other
 * value becomes FAILED.
 */
@file:JvmName("PhotosPreviewStateKt")

package ru.ixberix.migrant.ui_components.common.view.scanloader.preview

import ru.ixberix.migrant.ui_components.common.utils.imageloader.ImageLoaderState

fun ImageLoaderState.toPhotosPreviewState(): PhotosPreviewState =
    when (this) {
        ImageLoaderState.LOADING -> PhotosPreviewState.LOADING
        ImageLoaderState.SUCCESS -> PhotosPreviewState.SUCCESS
        else -> PhotosPreviewState.FAILED
    }
