/*
 * Stacks a WebView and a progress overlay in the same space: onMeasure gives both children the
 * padded content size, and onLayout centers each one in the view's full bounds. The indicator is
 * added after the browser, so a ViewGroup that keeps the default child order draws it over the
 * page. Nothing else shares state; loading only switches the indicator's visibility.
 */
package idpoint.impl_window.common.view.web_browser

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.ProgressView

import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max

/**
 * A web page filling the view, with the progress overlay shown over it while [loading] is set.
 * Subclasses configure [browser] (settings, chrome client) for their own pages.
 */
@SuppressLint("ViewConstructor")
open class WebBrowserView(context: Context) : FragmentViewGroup(context) {
    val browser: WebView = WebView(context).apply {
        // Links open inside the view instead of handing off to an external browser.
        webViewClient = WebViewClient()
    }

    private val indicatorView = ProgressView(context)

    /**
     * Shows the progress overlay over the page while true.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            // Switching between VISIBLE and INVISIBLE, never GONE, keeps the indicator measured
            // and laid out. Only its drawing changes, so a toggle needs no new layout pass.
            indicatorView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        addView(browser)
        addView(indicatorView)
        // The loading setter does not run for its initial value, so the indicator is hidden here
        // to match loading = false.
        indicatorView.visibility = View.INVISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val contentWidth = max(widthSize - (paddingLeft + paddingRight), 0)
        val contentHeight = max(heightSize - (paddingTop + paddingBottom), 0)
        // Both children get EXACTLY specs, so they fill the content area whatever size they would
        // choose. For example, a 400 px spec with 16 px padding on each side gives each child 368
        // px.
        val widthMS = makeExactlyMeasureSpec(contentWidth)
        val heightMS = makeExactlyMeasureSpec(contentHeight)
        browser.measure(widthMS, heightMS)
        indicatorView.measure(widthMS, heightMS)
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + browser.measuredWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + browser.measuredHeight + paddingBottom, heightMeasureSpec),
        )
    }

    /**
     * Centering uses the whole view from origin zero, not the padded area. With 16 px on each
     * side, a 368 px child lands at (400 − 368) / 2 = 16, on the padding edge.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val selfRect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        layoutCentered(browser, selfRect)
        layoutCentered(indicatorView, selfRect)
    }

    private fun layoutCentered(view: View, selfRect: DPRect) {
        val size = DPSize(
            width = view.context.pxToDp(view.measuredWidth),
            height = view.context.pxToDp(view.measuredHeight),
        )
        // The rect keeps selfRect's origin and takes the child's size; the two lines below move it
        // by half the leftover space in each direction.
        val rect = selfRect.copy(size)
        rect.originX += (selfRect.sizeWidth - rect.sizeWidth) / 2
        rect.originY += (selfRect.sizeHeight - rect.sizeHeight) / 2
        view.layout(rect)
    }
}
