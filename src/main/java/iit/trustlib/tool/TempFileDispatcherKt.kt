/*
 * Inline invoke operator forwarding to getFile, so dispatcher() or dispatcher(name) works.
 */
@file:JvmName("TempFileDispatcherKt")

package iit.trustlib.tool

import java.io.File

inline operator fun TempFileDispatcher.invoke(name: String? = null): File {
  return getFile(name)
}
