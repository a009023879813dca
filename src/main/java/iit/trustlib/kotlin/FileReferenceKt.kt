@file:JvmName("FileReferenceKt")

package iit.trustlib.kotlin

import java.io.File

/**
 * Lets ref() stand in for ref.getFile().
 */
operator fun FileReference.invoke(): File = getFile()
