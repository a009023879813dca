package ru.ixberix.migrant.launcher

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import org.robolectric.Shadows.shadowOf

/**
 * A window's controls as a user reaches them, by "#idName" or by the text shown; the launcher's steps and the tests
 * use it. A click goes to the control's own click handling: the app's compound controls keep their listener on an
 * inner view, list rows on the row, menus on their menu.
 */
object Controls {

    /** A finger drawn over [view]: a spiral of touch events from its centre outwards, moving while [goOn] holds. */
    fun draw(view: View, goOn: () -> Boolean = { true }) = finger(view, 150, 151, goOn) { i ->
        val r = 0.05f + 0.4f * i / 150
        view.width * (0.5f + r * kotlin.math.cos(i * 0.35f)) to view.height * (0.5f + r * kotlin.math.sin(i * 0.35f))
    }

    /**
     * A finger's touches given to [target], 16 ms apart: DOWN at point 0, a MOVE at each point 1..[moves] while
     * [goOn], UP at point [up]; [point] gives each point's x and y in [target].
     */
    fun finger(target: View, moves: Int, up: Int = moves, goOn: () -> Boolean = { true }, point: (Int) -> Pair<Float, Float>) {
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, i: Int) {
            val (x, y) = point(i)
            MotionEvent.obtain(down, down + i * 16L, action, x, y, 0).also { target.dispatchTouchEvent(it) }.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (i in 1..moves) if (goOn()) touch(MotionEvent.ACTION_MOVE, i)
        touch(MotionEvent.ACTION_UP, up)
    }

    /** Every visible view under [root], [root] first. */
    fun views(root: View): List<View> =
        if (root.visibility != View.VISIBLE) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The view named "#idName", else the first visible view that shows [target] (its text or description). */
    fun find(root: View, target: String): View? =
        if (target.startsWith("#")) idOf(root, target).takeIf { it != 0 }?.let { root.findViewById(it) } else shown(root, target).firstOrNull()

    /** Clicks [target] in the window [root]; a text not yet bound in a list is scrolled to first. False: nothing took it. */
    fun click(root: View, target: String): Boolean {
        val found = if (target.startsWith("#")) listOfNotNull(find(root, target))
        else shown(root, target).ifEmpty { listOfNotNull(scrollTo(root, target)) }
        (found.firstOrNull { taker(it) != null } ?: found.firstOrNull())?.let { if (clickOn(it)) return true }
        if (!target.startsWith("#") && clickLink(root, target)) return true
        val id = if (target.startsWith("#")) idOf(root, target) else 0
        for (menu in menus(root)) for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.isVisible && (item.itemId == id || item.title?.toString() == target)) return menu.performIdentifierAction(item.itemId, 0)
        }
        return false
    }

    /** Clicks [view] as a tap reaches it: its own listener, an inner view's (compound controls), its row's. */
    fun clickOn(view: View): Boolean {
        // a label without a listener beside its check box (the app's CheckBox control) toggles the box
        val taker = taker(view) ?: generateSequence(view) { it.parent as? View }.take(2)
            .firstNotNullOfOrNull { v -> views(v).firstOrNull { it is Checkable && it.isClickable } } ?: return false
        val list = taker.parent as? AdapterView<*>
        if (list == null || taker.hasOnClickListeners()) return taker.performClick()
        val position = list.getPositionForView(taker)
        return list.performItemClick(taker, position, list.getItemIdAtPosition(position))
    }

    /** The view that takes a tap on [view]: itself, an inner view (compound controls), an ancestor (buttons, rows). */
    private fun taker(view: View): View? = view.takeIf { it is Checkable && it.isClickable }
        ?: views(view).firstOrNull { it.hasOnClickListeners() }
        ?: generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() || it.parent is AdapterView<*> }

    /** Whether a tap on [view] reaches a click listener or a list's row. */
    fun taps(view: View): Boolean = generateSequence(view) { it.parent as? View }.any { it.hasOnClickListeners() || it.parent is AdapterView<*> }

    private fun shown(root: View, target: String): List<View> =
        views(root).filter { (it as? TextView)?.text?.toString()?.trim() == target } +
            views(root).filter { it.contentDescription?.toString() == target }

    /** The field [target] names: an EditText, or the EditText inside the app's own field control. */
    fun field(root: View, target: String): EditText? =
        find(root, target)?.let { v -> v as? EditText ?: views(v).firstOrNull { it is EditText } as EditText? }

    /** Scrolls the list or scroll view [target] on by a screen; false when there is none. */
    fun scroll(root: View, target: String): Boolean {
        val view = (if (target.isBlank()) null else find(root, target))
            ?: views(root).firstOrNull { it.canScrollVertically(1) || it is RecyclerView } ?: return false
        if (view.canScrollVertically(1) || !view.canScrollHorizontally(1)) view.scrollBy(0, view.height) else view.scrollBy(view.width, 0)
        return true
    }

    /** Scrolls each visible list through its items until one shows [target]. */
    private fun scrollTo(root: View, target: String): View? {
        for (list in views(root).filterIsInstance<RecyclerView>()) {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                find(list, target)?.let { return it }
            }
        }
        return null
    }

    /** A link inside a text ([ClickableSpan]) whose words are [target]. */
    private fun clickLink(root: View, target: String): Boolean {
        for (view in views(root).filterIsInstance<TextView>()) {
            val text = view.text as? Spanned ?: continue
            val span = text.getSpans(0, text.length, ClickableSpan::class.java)
                .firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).trim() == target } ?: continue
            span.onClick(view)
            return true
        }
        return false
    }

    /** The menus of the window's toolbars, navigation bars and drawers. */
    private fun menus(root: View): List<Menu> = views(root).mapNotNull {
        when (it) {
            is androidx.appcompat.widget.Toolbar -> it.menu
            is android.widget.Toolbar -> it.menu
            is NavigationBarView -> it.menu
            is NavigationView -> it.menu
            else -> null
        }
    }

    private fun idOf(root: View, target: String) = root.resources.getIdentifier(target.removePrefix("#"), "id", root.context.packageName)
}
