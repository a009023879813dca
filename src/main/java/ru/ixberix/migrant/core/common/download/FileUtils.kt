/*
 * Helpers that work out MIME types and extensions from file names, find a MediaStore entry by
 * display name, and hand a file's Uri to other apps. openOrShareFile tries a view intent first and
 * falls back to shareDownloadedFile only if that throws. The share then calls the caller's error
 * lambda when no app takes it. Share intents prefer a FileProvider Uri built from the real path
 * that getPathFromUri resolves, and use the given Uri when no path is found.
 */
package ru.ixberix.migrant.core.common.download

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.database.getStringOrNull
import androidx.fragment.app.Fragment
import java.io.File
import ru.ixberix.migrant.core.common.R
import ru.ixberix.migrant.core.common.download.FileWriteState.Failure
import ru.ixberix.migrant.core.common.download.FileWriteState.Success
import ru.ixberix.migrant.ui_components.common.data.FileType

/**
 * Looks up the FileType for the extension and takes its first MIME type, or an empty string when
 * that type lists none.
 */
fun String.getMimeType() =
    FileType.getFileTypeByNameFile(getFileExtension()).mimeType.firstOrNull() ?: ""

/**
 * Unlike getMimeType, asks the platform MimeTypeMap; an extension it does not know gives an empty
 * string.
 */
fun String.getMimeTypeFromName() =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionFromName()) ?: ""

/**
 * Takes the text after the last dot only when that dot is past index 0: "a.tar.gz" gives "gz",
 * while ".nomedia" and "notes" give an empty string.
 */
fun String.getFileExtensionFromName() = when {
    isEmpty() -> ""
    lastIndexOf(".") > 0 -> substring(this.lastIndexOf(".") + 1)
    else -> ""
}

/**
 * Queries every row of fileCollection with no selection and compares display names exactly, so the
 * first matching row wins and its id is appended to the collection Uri. A null cursor or no match
 * yields Failure.
 */
fun isFileExist(fileName: String, resolver: ContentResolver, fileCollection: Uri): FileWriteState {
    val cursor = resolver.query(
        fileCollection,
        arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME),
        null, null, null
    ) ?: return Failure

    cursor.use { c ->
        val idColumn = c.getColumnIndex(MediaStore.Files.FileColumns._ID)
        val displayNameColumn =
            c.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
        while (c.moveToNext()) {
            if (fileName == c.getStringOrNull(displayNameColumn)) {
                return Success(
                    Uri.withAppendedPath(
                        fileCollection,
                        c.getStringOrNull(idColumn)
                    ), fileName
                )
            }
        }
    }
    return Failure
}

/**
 * Returns the path of a file Uri, or the DATA column of the first row for a content Uri; other
 * schemes, an empty cursor, a missing column or any exception give null.
 */
private fun getPathFromUri(context: Context, uri: Uri) = try {
    when (val scheme: String? = uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> {
            val columns = arrayOf(MediaStore.Video.Media.DATA)
            val cursor: Cursor? =
                context.contentResolver.query(uri, columns, null, null, null)
            cursor?.use { c ->
                if (c.moveToFirst()) {
                    val index = c.getColumnIndex(columns[0])
                    if (index >= 0) c.getString(index)
                    else null
                } else null
            }
        }
        else -> null
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}

fun Fragment.openFile(
    uri: Uri,
    name: String,
    error: () -> Unit,
    mimeType: String? = null
) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (mimeType != null) {
            intent.setDataAndType(uri, mimeType)
        } else {
            // With no explicit type, tries the extension in the Uri string, then the one in name.
            intent.setDataAndType(uri, uri.getMimeType() ?: name.getMimeTypeFromName())
        }
        startActivity(intent)
    } catch (e: NullPointerException) {
        error()
    } catch (e: Exception) {
        error()
    }
}

/**
 * Shows a chooser typed from the name alone; if no activity is found the call does nothing.
 */
fun Fragment.openFile(uri: Uri, name: String, title: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, name.getMimeTypeFromName())
        startActivity(Intent.createChooser(intent, title))
    } catch (e: ActivityNotFoundException) {
    }
}

fun Fragment.openOrShareFile(
    uri: Uri,
    name: String,
    error: () -> Unit,
    mimeType: String? = null
) {
    // Any failure to open is routed to sharing, so error runs only if the share also fails.
    openFile(
        uri, name, { shareDownloadedFile(uri, name, error, mimeType) }, mimeType
    )
}

fun Fragment.shareDownloadedFile(
    uri: Uri,
    name: String,
    error: () -> Unit,
    mimeType: String? = null
) {
    try {
        val file = context?.let { getPathFromUri(context = it, uri = uri) }?.let(::File)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            if (mimeType != null) {
                type = mimeType
            } else {
                type = name.getMimeType()
            }
            putExtra(
                Intent.EXTRA_SUBJECT,
                name
            )
            putExtra(
                Intent.EXTRA_TEXT,
                name
            )
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        this@shareDownloadedFile.context?.run {
            // Calls error() and returns when no app accepts ACTION_SEND with this type.
            intent.resolveActivity(packageManager) ?: return error()
            // A resolved path is wrapped through the file_provider authority; otherwise the
            // incoming Uri is sent as the stream.
            if (file != null) intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this,
                    getString(R.string.file_provider),
                    file
                )
            ) else {
                intent.putExtra(Intent.EXTRA_STREAM, uri)
            }
        }
        Intent.createChooser(intent, name).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    } catch (e: ActivityNotFoundException) {
        error()
    }
}
