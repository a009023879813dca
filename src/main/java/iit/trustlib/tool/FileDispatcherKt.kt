/*
 * Lets a FileDispatcher be called like a function, forwarding to reserveFile.
 */
@file:JvmName("FileDispatcherKt")

package iit.trustlib.tool

import iit.trustlib.kotlin.FileReference

operator fun FileDispatcher.invoke(fileName: String): FileReference {
  return reserveFile(fileName)
}
