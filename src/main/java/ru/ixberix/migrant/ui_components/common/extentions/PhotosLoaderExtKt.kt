/*
 * Maps files to icon resources through FileType, matching by MIME type or by file name. A null
 * name is matched as an empty string. A list is reported EMPTY when it has no items and SUCCESS
 * otherwise.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import ru.ixberix.migrant.ui_components.common.data.FileType
import ru.ixberix.migrant.ui_components.common.data.scanloader.FileUiItemData
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderState
import ru.ixberix.migrant.ui_components.common.data.scanloader.PhotosLoaderUiItemContent

fun FileUiItemData.getDrawableResId() = FileType.getFileTypeByMime(mimeType).iconRes

fun String?.getDrawableResId() = FileType.getFileTypeByNameFile(this ?: "").iconRes

fun List<PhotosLoaderUiItemContent>.getStatus(): PhotosLoaderState {
    return if(this.isEmpty()) PhotosLoaderState.EMPTY
    else PhotosLoaderState.SUCCESS
}
