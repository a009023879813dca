package ru.ixberix.migrant.core.common.download

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import ru.ixberix.migrant.ui_components.common.data.FileType

/**
 * Works only from the extension in the uri text, so a uri whose string has no recognised extension
 * gives null.
 */
fun Uri.getMimeType(): String? {
    val fileExt = MimeTypeMap.getFileExtensionFromUrl(toString())
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt)
}

fun Uri.isImage(): Boolean {
    getMimeType()
    getMimeType()?.let {
        if (it.contains("image/")) return true
    }
    return false
}

/**
 * FLAG_ACTIVITY_NEW_TASK is required when the receiver is not an Activity context.
 */
fun Context.openFile(intent: Intent, title: String) {
    with(Intent.createChooser(intent, title)) {
        this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(this)
    }
}

/**
 * Check if file type is not unknown type, and if yes, return name without extension
 * or in other ways return full name with extension
 */
fun String.getFileNameWithoutExtension() = when {
    isEmpty() -> ""
    FileType.getFileTypeByFileExt(getFileExtension()) != FileType.UNKNOWN &&
            lastIndexOf(".") > 0 -> substring(0, lastIndexOf("."))
    else -> this
}

fun String.getFileExtension() = when {
    isEmpty() -> ""
    // A dot at index 0 does not count, so ".hidden" gives "" and "archive.tar.gz" gives "gz".
    lastIndexOf(".") > 0 -> substring(this.lastIndexOf(".") + 1)
    else -> ""
}

fun File.compressImageIfNeed(bitmap: Bitmap, maxSize: Long = 1024 * 1024) {
    var stream = FileOutputStream(this)
    var qualityValue = 100 // The quality of the original image

    bitmap.compress(Bitmap.CompressFormat.JPEG, qualityValue, stream)

    stream.flush()
    stream.close()

    // Each pass reopens the file in overwrite mode and drops quality by 5, until the file is at
    // most maxSize (default 1048576 bytes) or quality reaches 0.
    while (length() > maxSize && qualityValue > 0) { // compress the file until it is not bigger than maxSize or quality is 0
        stream = FileOutputStream(this)
        qualityValue -= 5
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityValue, stream)
        stream.flush()
        stream.close()
    }
}
