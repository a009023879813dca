/*
 * Hands out files, each inside its own new directory under filesDirectory, and deletes that
 * directory once the returned FileReference has been garbage-collected. Each reference is tracked
 * by a PhantomReference that is registered on the serial work queue. A self-rescheduling task
 * polls the reference queue after a delay of 5.0 and deletes the directories of collected
 * references. The whole directory is wiped at construction, and close() deletes the directories of
 * all references still tracked.
 */
package iit.trusttool

import iit.trustlib.helper.getChild
import iit.trustlib.helper.toShortString
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.FileDispatcher
import iit.trustlib.tool.QueueController
import java.io.File
import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.UUID

class FileDispatcherImpl internal constructor(
    private val filesDirectory: File,
    queueController: QueueController
): FileDispatcher {

    private val workQueue: DispatchQueue = queueController.serialQueue
    private var cleanDelay: AutoCloseable? = null
    private val refQueue = ReferenceQueue<FileReferenceImpl>()
    /**
     * Changed only on workQueue; the PhantomReference objects must stay strongly reachable here,
     * or they are never enqueued.
     */
    private val refs = mutableListOf<FileReferenceRef>()

    init {
        try {
            filesDirectory.deleteRecursively()
        } catch (_: Throwable) {
        }
        try {
            filesDirectory.mkdirs()
        } catch (_: Throwable) {
        }
        cleanRefs()
    }

    private fun cleanRefs() {
        lateinit var delay: AutoCloseable
        delay = workQueue.async(5.0) {
            // A task whose handle no longer matches cleanDelay was superseded or cancelled by
            // close(), so it does nothing.
            if (delay !== cleanDelay) {
                return@async
            }
            cleanDelay = null
            var ref = refQueue.poll()
            while (ref != null) {
                refs.indexOfFirst { it === ref }.let { i->
                    if (i >= 0) {
                        val ref = refs.removeAt(i)
                        ref.fileDirectory.deleteRecursively()
                    }
                }
                ref = refQueue.poll()
            }
            // Reschedules itself so polling continues until close() clears cleanDelay.
            cleanRefs()
        }
        cleanDelay = delay
    }

    override fun close() {
        workQueue.async {
            // Cancels the pending sweep so it does not rearm after shutdown.
            cleanDelay?.close()
            cleanDelay = null
            refs.forEach {
                it.fileDirectory.deleteRecursively()
            }
        }
    }

    override fun reserveFile(fileName: String): FileReference {
        val uuid = UUID.randomUUID()
        // A random directory name keeps two reservations of the same fileName apart.
        val filePath = uuid.toShortString(true)
        val fileDirectory = filesDirectory.getChild(filePath)
        try {
            fileDirectory.mkdir()
        } catch (_: Throwable) {
        }
        val file = fileDirectory.getChild(fileName)
        try {
            // Removes any leftover file, so the reference starts with no file present.
            file.delete()
        } catch (_: Throwable) {
        }
        val fileReference = FileReferenceImpl(file)
        // Registration runs on workQueue, the same queue that reads and removes entries from refs.
        workQueue.invoke {
            refs.add(
                FileReferenceRef(
                    fileReference = fileReference,
                    queue = refQueue,
                    fileDirectory = fileDirectory,
                )
            )
        }
        return fileReference
    }

    private data class FileReferenceImpl(
        override val file: File,
    ): FileReference

    private class FileReferenceRef(
        fileReference: FileReferenceImpl,
        queue: ReferenceQueue<FileReferenceImpl>,
        val fileDirectory: File,
    ): PhantomReference<FileReferenceImpl>(fileReference, queue)


}
