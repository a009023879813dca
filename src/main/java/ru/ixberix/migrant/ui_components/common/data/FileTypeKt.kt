/*
 * Extension helpers that classify a FileType by substring checks on its MIME list.
 */
@file:JvmName("FileTypeKt")

package ru.ixberix.migrant.ui_components.common.data

fun String.getFileTypeByNameFile() = FileType.getFileTypeByNameFile(this)

fun FileType.isImage() = mimeType.any { it.contains("image/") }

fun FileType.isPdf() = mimeType.any { it.contains("application/pdf") }

fun FileType.isVisibleOnSignScreen() = !mimeType.any {
    listOf("application/xhtml+xml",
        "application/xml",
        "text/xml",
        "application/sig",
        "application/x-pkcs7-signature").any { type ->
        it.contains(type)
    }
}

/**
 * True only when the first MIME type resolves to a known type that differs from the name's type;
 * for example, "scan.png" with PDF gives true.
 */
fun isIncorrectFileAttribute(name: String, typeFile: FileType): Boolean {
    val typeByName = name.getFileTypeByNameFile()
    val typeByMime = FileType.getFileTypeByMime(typeFile.mimeType.firstOrNull())

    return typeByMime != FileType.UNKNOWN && typeByMime != typeByName
}
