/*
 * Gives the local file when a state is Cached, otherwise null.
 */
package iit.trustlib.kotlin

import java.io.File

val RemoteFile.State.cachedFile: File?
    get() = (this as? RemoteFile.State.Cached)?.file
