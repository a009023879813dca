/*
 * Extension helpers used by the scene fill functions to lay out and color one view id in a
 * ConstraintSet, plus debug helpers that print each snackbar item's message text to standard
 * output under an @@@ tag.
 */
package tormevo.internal.scene

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT

import ru.ixberix.migrant.core.ui_messages.R

import tormevo.internal.SnackbarItemView

/**
 * Makes the view span the parent's full width between start and end, with height following
 * content; vertical anchors are left to the caller.
 */
internal fun ConstraintSet.placeInParent(viewId: Int) {
    constrainHeight(viewId, WRAP_CONTENT)
    constrainWidth(viewId, MATCH_CONSTRAINT)
    connect(
        viewId,
        ConstraintSet.START,
        ConstraintSet.PARENT_ID,
        ConstraintSet.START
    )
    connect(
        viewId,
        ConstraintSet.END,
        ConstraintSet.PARENT_ID,
        ConstraintSet.END
    )
}

/**
 * Stores the color as the BackgroundColor custom attribute, so a transition between two sets can
 * animate it.
 */
internal fun ConstraintSet.backgroundColor(viewId: Int, color: Int) {
    setColorValue(viewId, "BackgroundColor", color)
}

internal fun View.dump(tag: String) {
    // Throws if the view is not a SnackbarItemView or has no message TextView.
    val v = (this as SnackbarItemView).findViewById<View>(R.id.vsiTvMessage)!!
    val text = (v as TextView).text
    println("@@@ $tag [$text]")
}

internal fun List<View>.dump(tag: String) {
    println("@@@ $tag: size = $size")
    forEachIndexed { index, view ->
        view.dump("$tag: [$index]")
    }
}
