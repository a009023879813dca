/*
 * Turns a file into a FilePresentation chosen by its FileType. Image, PDF and TIFF files get a
 * controller built from the file, a context and the work and main dispatch queues; text files have
 * their contents read. When a controller cannot be built, the text read returns null, or the type
 * is ANY, the result is an Info presentation holding only the file name.
 */
package idpoint.impl_window.common.helper

import android.content.Context

import idpoint.impl_window.common.common.FilePresentation
import idpoint.impl_window.common.common.FileType

import iit.trustlib.kotlin.DispatchQueue

import java.io.File

const val FILE_PRESENTATION_BITMAP_MAXIMUM_SIZE = 3000

fun File.toFilePresentation(
    context: Context,
    workQueue: DispatchQueue,
    mainQueue: DispatchQueue,
    ): FilePresentation {
    // The type getter queries MimeTypeMap on each access, so it is read once here.
    val type = type
    return when (type) {
        FileType.IMAGE -> {
            val controller = ImageFileController.build(this, context, workQueue, mainQueue)
            if (controller != null) {
                FilePresentation.Image(controller )
            } else {
                FilePresentation.Info(name)
            }
        }
        FileType.PDF -> {
            val controller = PdfFileController.build(this, context, workQueue, mainQueue)
            if (controller != null) {
                FilePresentation.Document(controller )
            } else {
                FilePresentation.Info(name)
            }
        }
        // TIFF has its own controller but is shown as Image, like other pictures.
        FileType.TIFF -> {
            val controller = TiffFileController.build(this, context, workQueue, mainQueue)
            if (controller != null) {
                FilePresentation.Image(controller )
            } else {
                FilePresentation.Info(name)
            }
        }
        FileType.TEXT -> {
            val text = readTextForFilePresentation()
            if (text != null) {
                FilePresentation.Text(text)
            } else {
                FilePresentation.Info(name)
            }
        }
        FileType.ANY -> {
            FilePresentation.Info(name)
        }
    }
}
