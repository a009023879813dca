package iit.trustx.view

import android.graphics.RectF

/**
 * Content from which an extension grows: [ExtendedViewLayout] animates the extension out of (and
 * back into) the frame this source reports for the extending object.
 */
interface ExtendableContentSource {
    /**
     * The frame, in the coordinates of the extended layout, that shows [extendingObject]; null
     * when the source does not show that object (or it is not laid out).
     */
    fun getSourceFrameForExtendingObject(extendingObject: Any): RectF?
}
