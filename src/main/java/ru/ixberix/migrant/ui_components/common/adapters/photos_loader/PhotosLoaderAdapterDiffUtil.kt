package ru.ixberix.migrant.ui_components.common.adapters.photos_loader

import androidx.recyclerview.widget.DiffUtil
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent

/**
 * Items are the same row when they are of the same kind and describe the same file (object id and
 * upload id); a kind change, e.g. loading to image, is a new row since it takes another view type.
 * Contents compare with equals, which the data classes define over all their fields.
 */
class PhotosLoaderAdapterDiffUtil : DiffUtil.ItemCallback<PhotosLoaderUiItemContent>() {

    override fun areItemsTheSame(
        oldItem: PhotosLoaderUiItemContent,
        newItem: PhotosLoaderUiItemContent
    ): Boolean = oldItem::class == newItem::class &&
        oldItem.data.objectId == newItem.data.objectId &&
        oldItem.data.uploadId == newItem.data.uploadId

    override fun areContentsTheSame(
        oldItem: PhotosLoaderUiItemContent,
        newItem: PhotosLoaderUiItemContent
    ): Boolean = oldItem == newItem
}
