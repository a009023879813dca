/*
 * A scrollable plain-text viewer: one AppCompatTextView inside a NestedScrollView, padded by scene
 * metric, that can jump to a character offset and reports the offset at the top of the viewport
 * while scrolling. setCurrentVisiblePosition maps an offset to a line's top pixel through the text
 * Layout, and waits for the next pre-draw if no layout exists yet. onScrollChanged maps the scroll
 * pixel back to a line-start offset for currentVisiblePositionChangedObserver. Insets are
 * requested again on attach and after every global layout, and the layout listener added on attach
 * is removed on detach.
 */
package idpoint.impl_window.common.fragment.file_viewer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Layout
import android.view.Gravity
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.getInsetsForView
import iit.trustx.helper.setPadding

import java.lang.ref.WeakReference

// ================================================================================================
@SuppressLint("ViewConstructor") internal
class TextViewerView(context: Context) : NestedScrollView(context) {

    // ============================================================================================
    private
    val textView: AppCompatTextView = AppCompatTextView(context)
            .also {
                it.gravity = Gravity.TOP
                // The context must be a SceneContext, or construction throws ClassCastException;
                // the when covers NORMAL and WIDE to choose padding.
                val dpSize = when ((context as SceneContext).metric) {
                    Metric.NORMAL -> DPSize(4F, 2F)
                    Metric.WIDE -> DPSize(8F, 3F)
                }
                it.setPadding(context.dpToPx(dpSize))
                it.setTextAppearance(android.R.style.TextAppearance_Material_Small)
                it.setTextColor(context.textColor())
            }

    var text: String?
        get() { return this.textView.text?.toString() }
        set(value) { this.textView.text = value }

    /**
     * Receives the character offset where the line at the top edge starts; it fires on every
     * scroll change once a layout exists, so the same value may repeat.
     */
    var currentVisiblePositionChangedObserver: ((Int) -> Unit)? = null

    private
    /**
     * Holds the observer the listener was added to, so detaching removes it from that same
     * instance without the view keeping it alive.
     */
    var viewTreeObserverRef: WeakReference<ViewTreeObserver>? = null

    private
    /**
     * Dispatching insets again after each layout pass lets the insets listener recompute the
     * system-bar padding.
     */
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        ViewCompat.requestApplyInsets(this)
    }

    // ============================================================================================
    init {
        // With clipping off, text scrolls through the inset padding instead of being cut at it.
        clipToPadding = false
        addView(this.textView)
        // On API 30+ outside embedded mode, pad by the system bar insets and consume them
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            windowInsets.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The application context must implement PresentationContextHost, or this cast
                    // throws.
                    val isEmbedded = (view.context.applicationContext as PresentationContextHost)
                            .presentationContext.kit.environment.userInterfaceMechanics ==
                            UserInterfaceMechanics.EMBEDDED
                    if (!isEmbedded) {
                        view.setPadding(
                                this.getInsetsForView(
                                        WindowInsetsCompat.Type.systemBars(),
                                        view))
                        // Consuming keeps the insets from reaching the text view; below API 30 or
                        // when embedded, apply returns the insets unchanged and padding is not
                        // touched.
                        return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                    }
                }
            }
        }
    }

    // ============================================================================================
    // Scrolls at once when the text is laid out, otherwise right before the next draw
    fun setCurrentVisiblePosition(position: Int) {
        val execute: (Layout?) -> Unit = ({ layout ->
            this.scrollToPosition(position, layout)
        })
        (this.textView.layout ?: run {
            // The listener removes itself after the first pre-draw; if the layout is still null
            // then, scrollToPosition does nothing.
            OneShotPreDrawListener.add(this.textView, {
                execute(this.textView.layout)
            })
            return
        }).also(execute)
    }

    // --------------------------------------------------------------------------------------------
    private
    fun scrollToPosition(position: Int, layout: Layout?) {
        this.scrollY = layout?.let { layout.getLineTop(layout.getLineForOffset(position)) } ?: return
    }

    // --------------------------------------------------------------------------------------------
    override
    fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        this.textView.layout?.also { layout ->
            val visiblePosition = layout.getLineStart(layout.getLineForVertical(this.scrollY))
            this.currentVisiblePositionChangedObserver?.invoke(visiblePosition)
        }
    }

    // --------------------------------------------------------------------------------------------
    override
    fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isAlive check avoids adding to a dead observer, which would throw
        // IllegalStateException.
        this.viewTreeObserver?.takeIf({ it.isAlive })
                ?.also({ this.viewTreeObserverRef = WeakReference(it) })
                ?.addOnGlobalLayoutListener(this.globalLayoutListener)
        ViewCompat.requestApplyInsets(this)
    }

    // --------------------------------------------------------------------------------------------
    override
    fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is removed only if that observer is still alive, since a dead one throws on
        // removal.
        this.viewTreeObserverRef?.get()?.takeIf({ it.isAlive })
                ?.removeOnGlobalLayoutListener(this.globalLayoutListener)
        this.viewTreeObserverRef = null
    }
}
// ================================================================================================
