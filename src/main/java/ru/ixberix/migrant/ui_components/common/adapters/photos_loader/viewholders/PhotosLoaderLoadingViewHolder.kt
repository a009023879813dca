/*
 * Binds the loading placeholder: for LoadingUiItem content it applies the item's start and end
 * margins to the root. A tap on ipllLoadingRoot runs only itemClick, since this holder takes no
 * item listener.
 */
package ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders

import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setViewMargin
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderLoadingBinding

internal class PhotosLoaderLoadingViewHolder(
    private val viewBinding: ItemPhotosLoaderLoadingBinding,
    private val itemClick: () -> Unit,
) : BaseViewHolder<PhotosLoaderUiItemContent>(viewBinding) {
    override fun bindItem(item: PhotosLoaderUiItemContent) {
        if (item is PhotosLoaderUiItemContent.LoadingUiItem) {
            with(viewBinding) {
                // Margins are applied on every bind because a recycled holder would otherwise keep
                // the values from the loading item it showed before.
                root.setViewMargin(
                    marginStart = item.marginStart,
                    marginEnd = item.marginEnd
                )

                ipllLoadingRoot.setOnClickListener {
                    itemClick.invoke()
                }
            }
        }
    }
}
