/*
 * Binds a row for a non-image file: for a FileUiItem it shows the file name and a type icon. A tap
 * runs itemClick and then reports the current position to the listener's onItemClick. Other item
 * types are ignored.
 */
package ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders

import androidx.core.content.ContextCompat
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.PhotosLoaderItemListener
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent
import ru.ixberix.migrant.ui_components.common.extentions.getDrawableResId
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderFileBinding

internal class PhotosLoaderFileViewHolder(
    private val viewBinding: ItemPhotosLoaderFileBinding,
    private val listener: PhotosLoaderItemListener,
    private val itemClick: () -> Unit,
) : BaseViewHolder<PhotosLoaderUiItemContent>(viewBinding) {

    override fun bindItem(item: PhotosLoaderUiItemContent) {
        with(viewBinding) {
            if (item is PhotosLoaderUiItemContent.FileUiItem) {
                iplfTvFileName.text = item.data.fileName

                // The drawable id comes from getDrawableResId on the item's data and is resolved
                // through ContextCompat against the holder's context.
                iplfIvFileExt.setImageDrawable(
                    ContextCompat.getDrawable(context, item.data.getDrawableResId())
                )

                // Setting the handler on each bind replaces the one left by any earlier item the
                // recycled holder showed.
                root.setOnClickListener {
                    itemClick.invoke()
                    listener.onItemClick(adapterPosition)
                }
            }
        }
    }
}
