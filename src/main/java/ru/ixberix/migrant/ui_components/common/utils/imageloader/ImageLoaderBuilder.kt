/*
 * builder() returns itself for chaining, and into() starts each chain with a new
 * ImageLoaderRequest bound to the given PhotoPreview.
 */
package ru.ixberix.migrant.ui_components.common.utils.imageloader

import ru.ixberix.migrant.ui_components.common.view.scanloader.preview.PhotoPreview

class ImageLoaderBuilder {

    fun into(view: PhotoPreview): ImageLoaderRequest {
        return ImageLoaderRequest().setTargetView(view)
    }

    fun builder(): ImageLoaderBuilder {
        return this
    }
}
