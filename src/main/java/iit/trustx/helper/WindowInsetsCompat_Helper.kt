/*
 * Measures how far window insets of a given type reach into a view. The view's rect is mapped into
 * root coordinates, and each inset side is then cut back by the view's distance from that window
 * edge.
 */
package iit.trustx.helper

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

/**
 * _ Returns the part of the [typeMask] insets that overlaps [view], measured from the view's own edges.
 */
fun WindowInsetsCompat.getInsetsForView(typeMask: Int, view: View): Insets {
    val parent = view.rootView as ViewGroup
    val rect = Rect(0, 0, view.width, view.height)

    // This needs the view to be a descendant of its root view, and it moves the rect from the
    // view's own space into the root's space.
    parent.offsetDescendantRectToMyCoords(view, rect)

    val insets = getInsets(typeMask)
    // A side counts only if the view reaches into that inset band. For example, with a top inset
    // of 50, a view whose top is at 30 gets 20, and a view whose top is at 60 gets 0.
    return Insets.of(
        if (rect.right > insets.left)
            max((insets.left - rect.left), 0)
        else 0,
        if (rect.bottom > insets.top)
            max((insets.top - rect.top), 0)
        else 0,
        if (rect.left < parent.width - insets.right)
            max((insets.right - (parent.width - rect.right)), 0)
        else 0,
        if (rect.top < parent.height - insets.bottom)
            max((insets.bottom - (parent.height - rect.bottom)), 0)
        else 0
    )
}
