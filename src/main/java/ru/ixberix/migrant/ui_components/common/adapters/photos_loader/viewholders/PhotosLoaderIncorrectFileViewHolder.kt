/*
 * Binds a row for a file marked incorrect: for IncorrectFile content it shows the file name. A tap
 * on iplifLLRoot runs itemClick and then reports the current position to the listener.
 */
package ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders

import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.PhotosLoaderItemListener
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderIncorrectFileBinding

internal class PhotosLoaderIncorrectFileViewHolder(
    private val viewBinding: ItemPhotosLoaderIncorrectFileBinding,
    private val listener: PhotosLoaderItemListener,
    private val itemClick: () -> Unit,
) : BaseViewHolder<PhotosLoaderUiItemContent>(viewBinding) {

    override fun bindItem(item: PhotosLoaderUiItemContent) {
        with(viewBinding) {
            if (item is PhotosLoaderUiItemContent.IncorrectFile) {
                iplifTvFileName.text = item.data.fileName

                // Setting the handler on each bind replaces any handler left from an earlier item
                // this recycled holder displayed.
                iplifLLRoot.setOnClickListener {
                    itemClick.invoke()
                    listener.onItemClick(adapterPosition)
                }
            }
        }
    }
}
