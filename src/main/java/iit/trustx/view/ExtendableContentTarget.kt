package iit.trustx.view

import android.graphics.RectF

/**
 * Content shown as an extension: [ExtendedViewLayout] scales the extension so that the frame this
 * target reports for the extending object meets the source frame.
 */
interface ExtendableContentTarget {
    /**
     * The object the extension currently shows; null when it shows none.
     */
    val currentExtendedObject: Any?

    /**
     * The frame, in the coordinates of the extension, that shows [extendingObject]; null when the
     * target does not show that object.
     */
    fun getTargetFrameForExtendingObject(extendingObject: Any): RectF?
}
