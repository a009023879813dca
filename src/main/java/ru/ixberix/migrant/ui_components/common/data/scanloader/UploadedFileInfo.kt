/*
 * Records an uploaded file's name, size and creation value as immutable data.
 */
package ru.ixberix.migrant.ui_components.common.data.scanloader

data class UploadedFileInfo(val fileName: String, val fileSize: Long, val created: Long)
