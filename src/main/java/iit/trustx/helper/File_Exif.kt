/*
 * Reads the EXIF orientation of a file. It is normal when the tag is absent and undefined when
 * reading throws, for example for a non-image file.
 */
package iit.trustx.helper

import androidx.exifinterface.media.ExifInterface

import java.io.File

/**
 * Exif rotation [ExifInterface.ORIENTATION_UNDEFINED] for non image file
 */
val File.exifOrientation: Int get() = try {
    ExifInterface(this).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
} catch (e: Exception) {
    ExifInterface.ORIENTATION_UNDEFINED
}
