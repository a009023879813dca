/*
 * Binds the add tile: for an AddUiItem, a tap on iplaAddRoot runs the itemClick callback and then
 * asks the listener to add files.
 */
package ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders

import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.PhotosLoaderItemListener
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderAddBinding

internal class PhotosLoaderAddViewHolder(
    private val viewBinding: ItemPhotosLoaderAddBinding,
    private val listener: PhotosLoaderItemListener,
    private val itemClick: () -> Unit,
) : BaseViewHolder<PhotosLoaderUiItemContent>(viewBinding) {

    override fun bindItem(item: PhotosLoaderUiItemContent) {
        with(viewBinding) {
            // Other content types skip this block, so a recycled holder keeps whatever click
            // handler an earlier bind set.
            if (item is PhotosLoaderUiItemContent.AddUiItem) {
                iplaAddRoot.setOnClickListener {
                    itemClick.invoke()
                    listener.addFiles()
                }
            }
        }
    }
}
