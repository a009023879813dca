@file:JvmName("FileReferenceKt")

package iit.trustlib.kotlin

import java.io.File

/**
 * Lets ref() stand in for ref.file.
 */
operator fun FileReference.invoke(): File = file
