/*
 * Makes a ViewGroup pad itself by the system bar insets, and by the keyboard insets too when
 * isFitsPaddingsToIme is on. On top of that it adds any padding callers set through setPadding.
 * The overridden setPadding stores caller values as customPadding, and updatePadding always adds
 * customPadding to the insets part, so neither source overwrites the other. Insets are passed on
 * unchanged to children. As in the list view, a global layout listener registered on attach asks
 * for insets again after each layout.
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

import iit.trustx.helper.getInsetsForView
import iit.trustx.helper.getPadding
import iit.trustx.helper.setPadding
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

import java.lang.ref.WeakReference

abstract class FragmentViewGroup(context: Context): LifecycleAwareViewGroup(context) {

    private var viewTreeObserverRef: WeakReference<ViewTreeObserver>? = null
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        handleGlobalLayout()
    }

    private var inWindowInsetsAnimation: Boolean = false

    /**
     * When false, only the system bars count and animation frames don't change the padding. The
     * setter asks for insets only on a real change while attached.
     */
    var isFitsPaddingsToIme: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (isAttachedToWindow)
                ViewCompat.requestApplyInsets(this)
        }

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            if (!isFitsPaddingsToIme || !inWindowInsetsAnimation)
                updatePadding(windowInsets)

            // Returned unchanged so child views still receive the full insets.
            windowInsets
        }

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
                if (isFitsPaddingsToIme)
                    updatePadding(windowInsets)

                return windowInsets
            }
        })
    }

    /**
     * The height-0 fallback and the per-side maximum are the same as in the list view, but the
     * keyboard insets are included only when isFitsPaddingsToIme is set.
     */
    private fun getPadding(windowInsets: WindowInsetsCompat, view: View): Insets {
        var padding = if (view.height == 0) {
            windowInsets.getInsets(Type.systemBars())
        } else  {
            windowInsets.getInsetsForView(Type.systemBars(), view)
        }

        if (isFitsPaddingsToIme && windowInsets.isVisible(Type.ime())) {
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

    // Set while the insets padding is applied, so setPadding does not treat it as custom padding
    private var selfUpdatePadding: Boolean = false
    private fun updatePadding(windowInsets: WindowInsetsCompat) {
        // For example, a top inset of 24 plus a custom top of 8 gives a top padding of 32.
        val padding = Insets.add(getPadding(windowInsets, this), customPadding)
        if (padding == getPadding()) return

        selfUpdatePadding = true
        setPadding(padding)
        selfUpdatePadding = false
    }

    private var customPadding: Insets = Insets.NONE
    /**
     * Any outside call replaces customPadding while keeping the current insets part. With a
     * padding of 24 on top and no custom padding, setPadding(0, 8, 0, 0) stores 8 and sets the top
     * to 32.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (selfUpdatePadding) {
            super.setPadding(left, top, right, bottom)
            return
        }

        // Removing the previous custom padding leaves only the insets part currently applied.
        val oldPadding = Insets.subtract(getPadding(), customPadding)

        customPadding = Insets.of(left, top, right, bottom)
        super.setPadding(
            oldPadding.left + customPadding.left,
            oldPadding.top + customPadding.top,
            oldPadding.right + customPadding.right,
            oldPadding.bottom + customPadding.bottom
        )
    }

    /**
     * The layout pass run at the end applies the insets right away, without waiting for the first
     * global layout.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.takeIf { it.isAlive }?.let { viewTreeObserver ->
            this.viewTreeObserverRef = WeakReference(viewTreeObserver)
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
        handleGlobalLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the listener from the same observer it was added to, if that observer is still
        // alive.
        viewTreeObserverRef?.get()?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserverRef = null
    }

    private fun handleGlobalLayout() {
        ViewCompat.requestApplyInsets(this)
        onUpdateLayout()
    }

    /**
     * Empty hook, run after each insets request triggered by layout or attach.
     */
    fun onUpdateLayout(){

    }
}
