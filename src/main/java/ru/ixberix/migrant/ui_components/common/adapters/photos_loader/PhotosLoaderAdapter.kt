/*
 * Shows the photo loader's items in a RecyclerView with one layout for each kind of
 * PhotosLoaderUiItemContent. New lists go in through setupItems to an AsyncListDiffer, which diffs
 * them off the main thread and then posts the changes to this adapter. getItemCount,
 * getItemViewType and onBindViewHolder all read the differ's current list, so they always see the
 * same items. getItemViewType turns each item's subclass into a PhotosLoaderItemType ordinal, and
 * onCreateViewHolder turns that ordinal back into an inflated binding and holder. Each holder is
 * wired to the shared listener and click callback.
 */
package ru.ixberix.migrant.ui_components.common.adapters.photos_loader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders.PhotosLoaderAddViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders.PhotosLoaderErrorViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders.PhotosLoaderFileViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders.PhotosLoaderImageViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders.PhotosLoaderIncorrectFileViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.photos_loader.viewholders.PhotosLoaderLoadingViewHolder
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderAddBinding
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderErrorBinding
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderFileBinding
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderImageBinding
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderIncorrectFileBinding
import ru.ixberix.migrant.ui_components.databinding.ItemPhotosLoaderLoadingBinding

class PhotosLoaderAdapter(
    private val listener: PhotosLoaderItemListener,
    private val itemClick: () -> Unit
) :
    BaseVBAdapter<BaseViewHolder<PhotosLoaderUiItemContent>, PhotosLoaderUiItemContent>() {

    /**
     * Always throws IllegalStateException. Holders here are chosen by view type in
     * onCreateViewHolder instead.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<PhotosLoaderUiItemContent> {
        error("Use onCreateViewHolder")
    }

    /**
     * Built with this adapter, so the differ dispatches the insert, remove, move and change events
     * itself. PhotosLoaderAdapterDiffUtil decides which items match.
     */
    private val differ = AsyncListDiffer(this, PhotosLoaderAdapterDiffUtil())

    /**
     * Only the ordinals are used as view types. getItemViewType and onCreateViewHolder both go
     * through this enum, so reordering the constants changes the numbers in both places at once.
     */
    enum class PhotosLoaderItemType { ADD, IMAGE, File, LOADING, INCORRECT_FILE, ERROR }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<PhotosLoaderUiItemContent> {

        // Inflating with attachToRoot = false leaves adding the row to the parent to RecyclerView,
        // while the parent still supplies the layout params.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {

            PhotosLoaderItemType.ADD.ordinal -> {
                val itemBinding = ItemPhotosLoaderAddBinding.inflate(inflater, parent, false)
                PhotosLoaderAddViewHolder(itemBinding, listener, itemClick)
            }
            PhotosLoaderItemType.IMAGE.ordinal -> {
                val itemBinding = ItemPhotosLoaderImageBinding.inflate(inflater, parent, false)
                PhotosLoaderImageViewHolder(itemBinding, listener, itemClick)
            }
            PhotosLoaderItemType.File.ordinal -> {
                val itemBinding = ItemPhotosLoaderFileBinding.inflate(inflater, parent, false)
                PhotosLoaderFileViewHolder(itemBinding, listener, itemClick)
            }
            // The loading holder is the only one given no listener, just the click callback.
            PhotosLoaderItemType.LOADING.ordinal -> {
                val itemBinding = ItemPhotosLoaderLoadingBinding.inflate(inflater, parent, false)
                PhotosLoaderLoadingViewHolder(itemBinding, itemClick)
            }
            PhotosLoaderItemType.INCORRECT_FILE.ordinal -> {
                val itemBinding = ItemPhotosLoaderIncorrectFileBinding.inflate(inflater, parent, false)
                PhotosLoaderIncorrectFileViewHolder(itemBinding, listener, itemClick)
            }
            else -> {
                val itemBinding = ItemPhotosLoaderErrorBinding.inflate(inflater, parent, false)
                PhotosLoaderErrorViewHolder(itemBinding, listener, itemClick)
            }

        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<PhotosLoaderUiItemContent>,
        position: Int
    ) {
        // Position indexes the differ's list, not any list kept by the base class. A position
        // outside that list throws.
        val item = differ.currentList[position]
        holder.bindItem(item)
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The differ replaces its current list only after the diff finishes, so the count and items
     * change when the differ finishes applying the new list, not during this call.
     */
    override fun setupItems(items: List<PhotosLoaderUiItemContent>) {
        differ.submitList(items)
    }

    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is PhotosLoaderUiItemContent.AddUiItem -> PhotosLoaderItemType.ADD.ordinal
            is PhotosLoaderUiItemContent.ImageUiItem -> PhotosLoaderItemType.IMAGE.ordinal
            is PhotosLoaderUiItemContent.FileUiItem -> PhotosLoaderItemType.File.ordinal
            is PhotosLoaderUiItemContent.LoadingUiItem -> PhotosLoaderItemType.LOADING.ordinal
            is PhotosLoaderUiItemContent.IncorrectFile -> PhotosLoaderItemType.INCORRECT_FILE.ordinal
            else -> PhotosLoaderItemType.ERROR.ordinal
        }
    }
}
