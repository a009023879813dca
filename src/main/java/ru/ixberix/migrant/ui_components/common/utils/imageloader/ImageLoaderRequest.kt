/*
 * Describes one image request: setTargetView() binds the preview, then load() stores the file
 * data, uses its mnemonic as the key and passes itself to ImageLoaderRequestManager.
 */
package ru.ixberix.migrant.ui_components.common.utils.imageloader

import ru.ixberix.migrant.ui_components.common.data.scanloader.FileUiItemData
import ru.ixberix.migrant.ui_components.common.view.scanloader.preview.PhotoPreview

class ImageLoaderRequest {

    private var targetKeyValue: String? = null
    private var targetFileData: FileUiItemData? = null
    private var targetViewValue: PhotoPreview? = null

    /**
     * Reads as an empty string until load() sets the key.
     */
    val targetKey: String
        get() = targetKeyValue ?: ""

    val fileData: FileUiItemData?
        get() = targetFileData

    val targetView: PhotoPreview?
        get() = targetViewValue

    fun setTargetView(view: PhotoPreview): ImageLoaderRequest {
        targetViewValue = view
        return this
    }

    fun load(fileData: FileUiItemData, resetRequest: Boolean = false) {
        targetFileData = fileData
        targetKeyValue = fileData.mnemonic
        // Sent only after both fields are set, so the manager reads the current file data and key.
        ImageLoaderRequestManager.sendRequest(this, resetRequest)
    }
}
