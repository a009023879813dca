/*
 * Makes a RecyclerView pad itself by the system bar insets and, while the keyboard is shown, by
 * the larger of those and the keyboard insets. A window insets listener recomputes the padding and
 * also moves the pull-to-refresh indicator of a parent SwipeRefreshLayout below the status area.
 * An insets animation callback updates the padding on every animation frame. A flag blocks the
 * listener's update between the animation's onPrepare and onStart. Attaching to a window registers
 * a global layout listener, which asks for the insets again on each layout, and detaching removes
 * it.
 */
package iit.trustx.view

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import iit.trustx.helper.getInsetsForView
import iit.trustx.helper.getPadding
import iit.trustx.helper.setPadding
import iit.trustx.lifecycleawareview.LifecycleAwareRecyclerView

import java.lang.ref.WeakReference

open class FragmentRecyclerView(context: Context): LifecycleAwareRecyclerView(context) {

    /**
     * Keeps the exact observer the listener was added to, so detaching removes it from that same
     * observer.
     */
    private var viewTreeObserverRef: WeakReference<ViewTreeObserver>? = null
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        handleGlobalLayout()
    }

    /**
     * True only between onPrepare and onStart of an insets animation; during that span the insets
     * listener leaves the padding unchanged.
     */
    private var inWindowInsetsAnimation: Boolean = false

    init {
        // Lets items draw into the padded area under the system bars, while the padding still lets
        // the first and last items scroll clear of them.
        clipToPadding = false

        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            if (!inWindowInsetsAnimation)
                updatePadding(windowInsets)

            // Keep the pull-to-refresh indicator below the system bars
            (parent as? SwipeRefreshLayout)?.let{
                val insets = windowInsets.getInsetsForView(
                    Type.systemBars(),
                    v
                )

                // The original end offset is captured once and kept as a distance below the new
                // start. For example, an end offset of 64 and a top inset of 24 give start 24 and
                // end 88.
                if (defaultSwipeRefreshLayoutEndOffset == 0)
                    defaultSwipeRefreshLayoutEndOffset = it.progressViewEndOffset

                if (it.progressViewStartOffset != insets.top)
                    it.setProgressViewOffset(
                        false,
                        insets.top,
                        insets.top + defaultSwipeRefreshLayoutEndOffset
                    )
            }
            // Returning CONSUMED keeps these insets from reaching child views.
            WindowInsetsCompat.CONSUMED
        }

        // CONTINUE_ON_SUBTREE lets child views receive the animation callbacks as well.
        ViewCompat.setWindowInsetsAnimationCallback(this, object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
            override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                super.onPrepare(animation)
                inWindowInsetsAnimation = true
            }

            override fun onStart(
                animation: WindowInsetsAnimationCompat,
                bounds: WindowInsetsAnimationCompat.BoundsCompat
            ): WindowInsetsAnimationCompat.BoundsCompat {
                inWindowInsetsAnimation = false
                return super.onStart(animation, bounds)
            }

            override fun onProgress(
                windowInsets: WindowInsetsCompat,
                runningAnimations: MutableList<WindowInsetsAnimationCompat>
            ): WindowInsetsCompat {
                updatePadding(windowInsets)

                return windowInsets
            }
        })
    }

    /**
     * Declared after the init block, but only the insets listener reads it, and that listener runs
     * after construction, so the field is set by then.
     */
    private var defaultSwipeRefreshLayoutEndOffset: Int = 0

    /**
     * Runs on attach and after every layout pass. Requesting insets again makes the listener
     * recompute the padding against the view's current size and position.
     */
    private fun handleGlobalLayout() {
        ViewCompat.requestApplyInsets(this)
        onUpdateLayout()
    }

    open fun onUpdateLayout(){

    }

    private fun getPaddingForView(windowInsets: WindowInsetsCompat, view: View): Insets {
        // A height of 0 means the view has not been laid out yet, so the full window insets are
        // used instead of the view-relative ones.
        var padding = if (view.height == 0) {
            windowInsets.getInsets(Type.systemBars())
        } else  {
            windowInsets.getInsetsForView(Type.systemBars(), view)
        }

        // Insets.max works per side. A system bar bottom of 48 and a keyboard bottom of 300 give a
        // bottom of 300, while the top stays at the system bar value.
        if (windowInsets.isVisible(Type.ime())) {
            padding = Insets.max(
                padding,
                if (view.height == 0) {
                    windowInsets.getInsets(Type.ime())
                } else {
                    windowInsets.getInsetsForView(Type.ime(), view)
                }
            )
        }

        return padding
    }

    private fun updatePadding(windowInsets: WindowInsetsCompat) {
        val padding = getPaddingForView(windowInsets, this)
        // Skipping equal padding avoids a needless padding change and the scroll below.
        if (padding == getPadding()) return

        // Stay pinned to the top if the first item was fully visible before the padding change
        val scroll = layoutManager?.let {
            it as? LinearLayoutManager
        }?.findFirstCompletelyVisibleItemPosition() == 0

        setPadding(padding)

        // A layout manager that isn't a LinearLayoutManager yields null here, which never equals
        // 0, so no scroll happens.
        if (scroll)
            scrollToPosition(0)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only an alive observer accepts listeners; a dead one is neither used nor remembered.
        viewTreeObserver.takeIf { it.isAlive }?.let { viewTreeObserver ->
            this.viewTreeObserverRef = WeakReference(viewTreeObserver)
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
        handleGlobalLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserverRef?.get()?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserverRef = null
    }

}
