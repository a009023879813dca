/*
 * Binds the error tile: for any item, whatever its subtype, a tap on ipleErrorRoot runs itemClick
 * and then asks the listener to reset the image at this holder's position.
 */
package ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders

import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.PhotosLoaderItemListener
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderErrorBinding

internal class PhotosLoaderErrorViewHolder (
    private val viewBinding: ItemPhotosLoaderErrorBinding,
    private val listener: PhotosLoaderItemListener,
    private val itemClick: () -> Unit,
) : BaseViewHolder<PhotosLoaderUiItemContent>(viewBinding) {

    override fun bindItem(item: PhotosLoaderUiItemContent) {
        viewBinding.apply {
            ipleErrorRoot.setOnClickListener {
                itemClick.invoke()
                // adapterPosition is read when the tap happens, not at bind time, so it gives the
                // row's current place after any moves.
                listener.onResetImage(adapterPosition)
            }
        }
    }
}
