/*
 * Binds an image tile: for an ImageUiItem it starts loading the picture into ipliPpvImage through
 * ImageLoader and sets a click handler on the card. A tap is forwarded, first to itemClick and
 * then to the listener with the current position, only when the image view reports
 * isGoodCondition.
 */
package ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders

import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.PhotosLoaderItemListener
import ru.ixberix.migrant.ui_components.common.data.scanloader.FileUiItemData
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent
import ru.ixberix.migrant.ui_components.common.utils.imageloader.ImageLoader
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderImageBinding

internal class PhotosLoaderImageViewHolder(
    private val viewBinding: ItemPhotosLoaderImageBinding,
    private val listener: PhotosLoaderItemListener,
    private val itemClick: () -> Unit,
) : BaseViewHolder<PhotosLoaderUiItemContent>(viewBinding) {

    override fun bindItem(item: PhotosLoaderUiItemContent) {
        with(viewBinding) {
            if (item is PhotosLoaderUiItemContent.ImageUiItem) {
                loadImage(item.data)

                ipliCvRoot.setOnClickListener {
                    // The check runs at tap time, so while it is false a tap does nothing at all,
                    // not even itemClick.
                    if (ipliPpvImage.isGoodCondition()) {
                        itemClick.invoke()
                        listener.onItemClick(adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Each call builds a fresh ImageLoader request that targets ipliPpvImage; bindItem passes only
     * data, so resetRequest stays false.
     */
    private fun loadImage(data: FileUiItemData, resetRequest: Boolean = false) {
        with(viewBinding) {
            ImageLoader.builder()
                .into(ipliPpvImage)
                .load(data, resetRequest)
        }
    }
}
