/*
 * Saves an input stream as a file in the shared Downloads area and returns its Uri wrapped in a
 * FileWriteState. On Android Q and later the bytes go through a MediaStore entry that stays
 * pending until written. On older versions they are copied to a file in the public Downloads
 * folder and exposed through FileProvider. Unless timestamps are disabled, both paths insert the
 * current time before the extension so repeated downloads get distinct names; with timestamps
 * disabled, an existing file of the same name is reused rather than rewritten.
 */
package ru.ixberix.migrant.core.common.download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import ru.ixberix.migrant.core.common.R
import ru.ixberix.migrant.core.common.download.FileWriteState.Failure
import ru.ixberix.migrant.core.common.download.FileWriteState.Success
import ru.ixberix.migrant.utils.extensions.formatDateByPatternFromLong

object FileWriter {
    private const val BUFFER_SIZE = 1024
    /**
     * Subfolder under Downloads; only the MediaStore path places files in it.
     */
    private const val APP_FOLDER_NAME = "Госуслуги"

    const val CONTENT_TYPE_VALUE_ICS = "text/calendar"
    const val FILE_WRITE_MODE = "w"

    const val FILE_WRITING_DONE = 0
    const val FILE_WRITING_IN_PENDING = 1

    fun writeFile(
        inputStream: InputStream,
        context: Context,
        fileName: String,
        disableTimestampOnFileName: Boolean = false
    ): FileWriteState {
        // Only IOException becomes Failure; other exceptions from either path reach the caller.
        // Success carries the name as passed in, not the timestamped name.
        return try {
            val savedUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveFileByContentResolver(
                    inputStream = inputStream,
                    context = context,
                    fileName = fileName,
                    disableTimestampOnFileName = disableTimestampOnFileName
                )
            } else {
                saveFileByFilePathApi(
                    inputStream = inputStream,
                    context = context,
                    fileName = fileName,
                    disableTimestampOnFileName = disableTimestampOnFileName
                )
            }

            Success(
                uri = savedUri,
                name = fileName
            )
        } catch (e: IOException) {
            Failure
        }
    }

    private fun saveFileByContentResolver(
        inputStream: InputStream,
        context: Context,
        fileName: String,
        disableTimestampOnFileName: Boolean
    ): Uri {
        val resolver = context.contentResolver
        val collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val mimeType = fileName.getMimeType()
        // For "report.pdf" at 14:05:09 this gives "report_14:05:09.pdf"; the colons are kept here
        // but replaced on the pre-Q path.
        val nameWithTimeSuffix = when (disableTimestampOnFileName) {
            true -> fileName
            else -> {
                val time = formatDateByPatternFromLong(
                    date = Calendar.getInstance().timeInMillis,
                    patternTo = "HH:mm:ss"
                )
                "${fileName.substringBeforeLast(".")}_$time.${
                    fileName.substringAfterLast(
                        "."
                    )
                }"
            }
        }
        // With no timestamp the name may already exist, so an existing entry's Uri is returned and
        // the stream is left unread.
        if (disableTimestampOnFileName) {
            (isFileExist(
                fileName = nameWithTimeSuffix,
                resolver = resolver,
                fileCollection = collection
            ) as? Success)?.let { success -> return success.uri }
        }
        val newFile = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, nameWithTimeSuffix)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // IS_PENDING set to 1 keeps the entry hidden from other apps while its bytes are
            // written.
            put(MediaStore.MediaColumns.IS_PENDING, FILE_WRITING_IN_PENDING)
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "${Environment.DIRECTORY_DOWNLOADS}${File.separator}$APP_FOLDER_NAME"
            )
        }

        val newUri = resolver.insert(collection, newFile) ?: throw IOException()
        try {
            resolver.openFileDescriptor(newUri, FILE_WRITE_MODE).use { fileDescriptor ->
                if (fileDescriptor == null) throw IOException()
                // readBytes loads the whole stream into memory before one write.
                ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor).write(inputStream.readBytes())
            }
        } catch (e: Exception) {
            // A failed write removes the half-made entry before rethrowing, so no pending row is
            // left behind.
            resolver.delete(newUri, null, null)
            throw e
        }

        // The values are cleared so the update changes only the pending flag, publishing the
        // finished file.
        newFile.clear()
        newFile.put(MediaStore.Video.Media.IS_PENDING, FILE_WRITING_DONE)
        resolver.update(newUri, newFile, null, null)

        return newUri
    }

    private fun saveFileByFilePathApi(
        inputStream: InputStream,
        context: Context,
        fileName: String,
        disableTimestampOnFileName: Boolean
    ): Uri {
        val nameWithTimeSuffix = when (disableTimestampOnFileName) {
            true -> fileName
            else -> {
                // Colons become underscores: 14:05:09 gives "report_14_05_09.pdf".
                val time = formatDateByPatternFromLong(
                    date = Calendar.getInstance().timeInMillis,
                    patternTo = "HH:mm:ss"
                ).replace(":", "_")
                "${fileName.substringBeforeLast(".")}_$time.${
                    fileName.substringAfterLast(
                        "."
                    )
                }"
            }
        }
        val downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            ?: throw IOException()

        if (!downloadsFolder.exists() || !downloadsFolder.isDirectory) {
            downloadsFolder.mkdirs()
        }

        val targetFile = File(downloadsFolder, nameWithTimeSuffix)
        val authority = context.resources.getString(R.string.file_provider)
        val uri = FileProvider.getUriForFile(context, authority, targetFile)

        // An existing file is left untouched and its Uri returned, so the stream is not copied.
        return if (!targetFile.exists()) {
            targetFile.createNewFile()
            FileOutputStream(targetFile).use { outputStream ->
                inputStream.copyTo(outputStream, BUFFER_SIZE)
            }
            uri
        } else {
            uri
        }
    }
}
