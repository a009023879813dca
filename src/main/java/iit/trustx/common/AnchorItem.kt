/*
 * Lets a type expose a RectF frame through anchorFrame.
 */
package iit.trustx.common

import android.graphics.RectF

interface AnchorItem {
    val anchorFrame: RectF
}
