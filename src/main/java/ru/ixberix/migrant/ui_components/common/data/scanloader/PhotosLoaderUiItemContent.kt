/*
 * Describes the kinds of tile a photo loader list can show as one sealed hierarchy, each holding
 * FileUiItemData, so a when over it covers every case.
 */
package ru.ixberix.migrant.ui_components.common.data.scanloader

import android.net.Uri
import ru.obvera.uikit.R

sealed class PhotosLoaderUiItemContent(open val data: FileUiItemData = FileUiItemData()) :
    PhotoViewerItem {

    /**
     * Margins are dimension resource ids, not pixel sizes.
     */
    data class LoadingUiItem(
        override val data: FileUiItemData = FileUiItemData(),
        val marginStart: Int = R.dimen.padding8,
        val marginEnd: Int = R.dimen.zero_dp
    ) : PhotosLoaderUiItemContent(data), LoadingItem

    /**
     * Unlike FileUiItem, uri is mutable and defaults to Uri.EMPTY, not null.
     */
    data class ImageUiItem(
        override val data: FileUiItemData,
        override var uri: Uri? = Uri.EMPTY
    ) : PhotosLoaderUiItemContent(data), ImageViewerItem

    data class FileUiItem(
        override val data: FileUiItemData,
        val uri: Uri? = null
    ) : PhotosLoaderUiItemContent(data)

    data class IncorrectFile(
        override val data: FileUiItemData
    ) : PhotosLoaderUiItemContent(data)

    /**
     * One shared instance with default data.
     */
    object AddUiItem : PhotosLoaderUiItemContent()

    data class ErrorUiItem(override val data: FileUiItemData) : PhotosLoaderUiItemContent(data), ErrorViewerItem
}
