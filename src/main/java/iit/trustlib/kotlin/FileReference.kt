package iit.trustlib.kotlin

import java.io.File

/**
 * A fun interface, so a lambda returning a File can serve as one.
 */
fun interface FileReference {
    fun getFile(): File
}
