package ru.ixberix.migrant.launcher

import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView

/**
 * A finger dragged over the screen (the host's part: the touch events a device's screen gives the window):
 *
 *     swipe:#idName=left|right|down   over the view with that id
 *     swipe:TEXT=left|right|down      over the list row that shows TEXT (else the view showing it)
 *
 * DOWN at one side of the view, MOVEs across most of its width (left/right) or down by half the window's height
 * (down), UP there, all sent to the window as a finger's touches reach it: so a list's swipe helper (ItemTouchHelper)
 * or a pull-to-refresh layout over the view takes them. The window is drawn from then on as its view animations run
 * (HostSteps.screen): a pull-to-refresh layout starts the refresh when its spinner's animation ends.
 */
object SwipeSteps {
    private const val MOVES = 20

    fun perform(root: View, step: String): Boolean {
        val (target, direction) = step.removePrefix("swipe:").split("=", limit = 2).let { it[0] to it.getOrNull(1) }
        val found = Controls.find(root, target) ?: return false
        val view = if (target.startsWith("#")) found
        else generateSequence(found) { it.parent as? View }.firstOrNull { it.parent is RecyclerView || it.parent is AdapterView<*> } ?: found
        val (from, to) = when (direction) {
            "left" -> (0.9f to 0.5f) to (0.05f to 0.5f)
            "right" -> (0.1f to 0.5f) to (0.95f to 0.5f)
            "down" -> (0.5f to 0.15f) to (0.5f to 0.15f + 0.5f * root.height / view.height.coerceAtLeast(1))
            else -> return false
        }
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val origin = IntArray(2).also { root.getLocationOnScreen(it) }
        HostSteps.screen(root)
        Controls.finger(root, MOVES) { i ->
            val f = i.toFloat() / MOVES
            at[0] - origin[0] + view.width * (from.first + (to.first - from.first) * f) to
                at[1] - origin[1] + view.height * (from.second + (to.second - from.second) * f)
        }
        return true
    }
}
