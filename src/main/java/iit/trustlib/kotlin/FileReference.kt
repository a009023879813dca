package iit.trustlib.kotlin

import java.io.File

/**
 * A reference to a reserved file; Java callers read it through getFile().
 */
interface FileReference {
    val file: File
}
