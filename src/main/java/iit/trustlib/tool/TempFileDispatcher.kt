/*
 * Declares a closeable source of temporary File objects, with the name optional.
 */
package iit.trustlib.tool

import java.io.File

interface TempFileDispatcher: AutoCloseable {
  fun getFile(name: String? = null): File
}
