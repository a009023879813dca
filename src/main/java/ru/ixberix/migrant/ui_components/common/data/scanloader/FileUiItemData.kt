/*
 * Ten nullable file fields that all default to null, so callers may fill any subset; equality
 * compares all of them.
 */
package ru.ixberix.migrant.ui_components.common.data.scanloader

data class FileUiItemData(
    val objectId: String? = null,
    val fileName: String? = null,
    val fileSize: Long? = null,
    val created: String? = null,
    val mnemonic: String? = null,
    val objectType: Long? = null,
    val previewType: Long? = null,
    val fileExt: String? = null,
    val mimeType: String? = null,
    val uploadId: String? = null,
)
