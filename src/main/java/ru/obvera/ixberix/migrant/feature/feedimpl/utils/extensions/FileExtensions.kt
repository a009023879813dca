package ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap

import java.io.File

import ru.ixberix.migrant.ui_components.common.data.FileType

/**
 * Получить MIME тип файла (@return null если не найдено)
 */
fun Uri.getMimeType(): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(this.toString())
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

/**
 * Проверка на изображение (фото)
 * Если тип изображения - true, в противном случае false
 */
fun Uri.isImage(): Boolean {
    this.getMimeType()
    return this.getMimeType()?.contains("image/") == true
}

fun Context.openFile(intent: Intent, title: String) {
    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context.
    val chooser: Intent? = Intent.createChooser(intent, title).apply {
        this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(chooser)
}

fun String.getFileNameWithoutExtension(): String {
    return when {
        this.isEmpty() -> ""
        // Only an extension that maps to a known FileType is stripped; names whose type is
        // FileType.UNKNOWN are returned whole.
        FileType.getFileTypeByFileExt(this.getFileExtension()) != FileType.UNKNOWN &&
                this.lastIndexOf(FileExtensionsConstant.DOT_SYMBOL) > 0 ->
            this.substring(0, this.lastIndexOf(FileExtensionsConstant.DOT_SYMBOL))
        else -> this
    }
}

fun String.getFileExtension(): String {
    // A leading dot (index 0) or no dot yields "", so a name like ".nomedia" has no extension.
    return if (this.isEmpty() || this.lastIndexOf(FileExtensionsConstant.DOT_SYMBOL) <= 0) {
        ""
    } else {
        this.substring(this.lastIndexOf(FileExtensionsConstant.DOT_SYMBOL) + 1)
    }
}

fun File.compressImageIfNeed(bitmap: Bitmap, maxSize: Long = FileExtensionsConstant.MAX_FILE_SIZE_MB * 1024 * 1024) {
    val outputStream = this.outputStream()

    // Starts at quality 100 and rewrites the file 5 points lower on each pass until it fits
    // maxSize, which is 1 MiB by default, or quality reaches 0.
    var quality = FileExtensionsConstant.BEST_IMAGE_QUALITY
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
    outputStream.flush()
    outputStream.close()

    if (length() <= maxSize) return

    while (length() > maxSize && quality > 0) {
        val outputStream = this.outputStream()
        quality -= FileExtensionsConstant.QUALITY_STEP

        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        outputStream.flush()
        outputStream.close()
    }
}
