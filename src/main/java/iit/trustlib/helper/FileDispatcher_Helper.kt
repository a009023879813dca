/*
 * Places a file into a slot the FileDispatcher reserves under the file's name. It tries a rename
 * first and falls back to copying with overwrite.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.FileReference
import iit.trustlib.tool.FileDispatcher

import java.io.File

fun FileDispatcher.provideFile(file: File): FileReference {
    val fileRef = reserveFile(file.name)
    val success = runCatching {
        file.renameTo(fileRef.file)
    }.getOrElse { false }
    // Any copy failure is rethrown, and after a copy the source file stays where it was.
    if (!success)
        runCatching {
            file.copyTo(fileRef.file, overwrite = true)
        }.getOrThrow()
    return fileRef
}
