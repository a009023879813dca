/*
 * Opens or shares a downloaded file with other apps through intents started from a Fragment. MIME
 * types come from the caller, from FileType by extension, or from the platform MimeTypeMap.
 * openOrShareFile chains the flows: a failed open starts a share, and only a failed share reaches
 * the caller's error. Sharing prefers a FileProvider URI built from a real path found by
 * getPathFromUri, otherwise it sends the original URI.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.ui_components.common.data.FileType
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.getFileExtension
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.getMimeType

/**
 * Файл со вспомогательными функциями для работы с файлами
 *
 * [CONTENT_TYPE_VALUE_ICS] MIME-тип файла календаря
 *
 * [openFile] Открывает системную шторку для открытия скаченного файла в другом приложении.
 *
 * [openOrShareFile] Открывает системную шторку для открытия скаченного файла в другом приложении или дает возможность
 * его отправить отправить другому приложению.
 *
 * [shareDownloadedFile] Дает возможность отправить скаченный файл другому приложению.
 *
 * [getMimeType] Возвращает первый MIME-тип файла по его расширению в названии, например,
 * `.png`, `.docx`, `.mp4`, или пустую строку
 */
const val CONTENT_TYPE_VALUE_ICS = "text/calendar"

/**
 * Takes the first MIME type FileType lists for the extension, or empty when there is none.
 */
fun String.getMimeType(): String = FileType.getFileTypeByNameFile(this.getFileExtension())
    .mimeType.firstOrNull() ?: ""

fun String.getMimeTypeFromName(): String {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionFromName()) ?: ""
}

fun String.getFileExtensionFromName(): String {
    val dotIndex = lastIndexOf(".")

    // A dot at index 0 or no dot yields empty: ".gitignore" and "README" give "", and "a.tar.gz"
    // gives "gz".
    return if (isEmpty() || dotIndex <= 0) {
        ""
    } else {
        substring(startIndex = this.lastIndexOf(".") + 1)
    }
}

fun Fragment.openFile(uri: Uri, name: String, error: () -> Unit, mimeType: String? = null) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // An explicit mimeType wins; the name's extension is used only when the URI yields null.
        mimeType?.let {
            intent.setDataAndType(uri, mimeType)
        } ?: intent.setDataAndType(uri, uri.getMimeType() ?: name.getMimeTypeFromName())
        startActivity(intent)
    } catch (e: NullPointerException) {
        logging("fileUtils").e(e) { "OpenFile" }
        error()
    } catch (e: Exception) {
        error()
    }
}

/**
 * Always shows a chooser with the given title and takes the type only from the name; a missing
 * handler is ignored, and other exceptions reach the caller.
 */
fun Fragment.openFile(
    uri: Uri, name: String, title: String
) {
    try {
        val intent: Intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, name.getMimeTypeFromName())

        startActivity(Intent.createChooser(intent, title))
    } catch (e: ActivityNotFoundException) {
    }
}

fun Fragment.openOrShareFile(uri: Uri, name: String, error: () -> Unit, mimeType: String? = null) {
    // A share attempt is passed as the error callback.
    openFile(uri, name, { shareDownloadedFile(uri, name, error, mimeType) }, mimeType)
}

fun Fragment.shareDownloadedFile(uri: Uri, name: String, error: () -> Unit, mimeType: String? = null) {
    try {
        // A null context or unresolvable path leaves pathFile null, so the original uri is
        // attached instead.
        val pathFromUri = context?.let { getPathFromUri(it, uri) }
        val pathFile = pathFromUri?.let { File(it) }

        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_SEND
            mimeType?.let {
                type = mimeType
            } ?: kotlin.run {
                type = name.getMimeType()
            }
        }
        intent.apply {
            putExtra(Intent.EXTRA_SUBJECT, name)
            putExtra(Intent.EXTRA_TEXT, name)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no app can receive the share, this calls error and returns.
        context?.let { context ->
            if ((intent.resolveActivity(context.packageManager) == null)) {
                return error()
            }
            // The provider authority comes from a string resource; without a context, neither the
            // resolve check nor EXTRA_STREAM happens.
            if (pathFile != null) {
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        context,
                        context.getString(ru.ixberix.migrant.feature.feedimpl.R.string.file_provider),
                        pathFile
                    ),
                )
            } else {
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    uri
                )
            }
        }
        intent.also {
            val chooserIntent = Intent.createChooser(it, name)
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(chooserIntent)
        }
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException becomes error; other exceptions propagate.
        error()
    }
}

/**
 * Gives the path of file: URIs or the DATA column of the first row for content: URIs; other
 * schemes, a missing column, an empty cursor or any exception give null.
 */
private fun getPathFromUri(context: Context, uri: Uri): String? {
    return try {
        var path: String? = null
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                context.contentResolver.query(uri, projection, null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val columnIndex = it.getColumnIndex(projection[0])
                        if (columnIndex >= 0) {
                            path = it.getString(columnIndex)
                        }
                    }
                }
            }

            ContentResolver.SCHEME_FILE -> {
                path = uri.path
            }
        }
        path
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
