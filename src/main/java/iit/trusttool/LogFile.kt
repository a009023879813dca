/*
 * Appends log messages to a file on a serial queue and writes logHeader only when the file is
 * newly created. After each write, a file that has reached maximumFileSize bytes is renamed to a
 * name.prev.ext sibling, replacing the older one. A fresh file with the header is then opened, so
 * accessToFiles hands out at most two non-empty files.
 */
package iit.trusttool

import iit.trustlib.helper.fileNameAndExtension
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.QueueController
import java.io.File
import java.io.FileOutputStream

class LogFile internal constructor(
    private val file: File,
    private val logHeader: String,
    private val maximumFileSize: Int = 1024 * 1024,
    queueController: QueueController,
): AutoCloseable {

    private val fileQueue = queueController.serialQueue
    /**
     * Opened eagerly in the constructor, outside fileQueue.
     */
    private var fileOutputStream: FileOutputStream = openLogFile(file, logHeader)

    override fun close() {
        fileQueue.invoke {
            fileOutputStream.close()
        }
    }

    fun write(message: String) {
        fileQueue.invoke {
            // Flushing before the size check lets file.length() include this message.
            fileOutputStream.write(message.toByteArray())
            fileOutputStream.flush()
            rotateFileIfNeed()
        }
    }

    fun accessToFiles(action: (List<File>) -> Unit): AutoCloseable {
        return fileQueue.invoke {
            val logFiles = mutableListOf<File>()
            // Lists the current file before the previous one and skips any that are empty.
            if (file.length() > 0) {
                logFiles.add(file)
            }
            prevFile().takeIf { it.exists() && it.length() > 0 }?.let {
                logFiles.add(it)
            }
            action.invoke(logFiles)
        }
    }

    private fun openLogFile(file: File, header: String): FileOutputStream {
        return if (file.exists()) {
            FileOutputStream(file, true)
        } else {
            file.createNewFile()
            FileOutputStream(file).also {
                it.write(header.toByteArray())
            }
        }
    }

    private fun prevFile(): File {
        val (fileName, fileExt) = file.name.fileNameAndExtension
        return File(file.parentFile, "$fileName.prev.$fileExt")
    }

    private fun rotateFileIfNeed() {
        // With the default of 1048576 bytes, a write that brings the file to exactly that length
        // triggers rotation.
        if (file.length() < maximumFileSize) {
            return
        }
        // The stream is closed before the rename so no handle points at the file being moved.
        fileOutputStream.close()
        prevFile().also { prevFile ->
            try {
                prevFile.delete()
                file.renameTo(prevFile)
                fileOutputStream = openLogFile(file, logHeader)
            } catch (_: Throwable) {
            }
        }
    }
}
