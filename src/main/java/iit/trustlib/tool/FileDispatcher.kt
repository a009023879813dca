/*
 * Declares a closeable dispatcher that turns a file name into a FileReference.
 */
package iit.trustlib.tool

import iit.trustlib.kotlin.FileReference

interface FileDispatcher: AutoCloseable {
    fun reserveFile(fileName: String): FileReference
}
