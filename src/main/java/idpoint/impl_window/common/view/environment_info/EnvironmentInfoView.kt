/*
 * Shows caller-supplied HTML in a WebView above one continue button whose tap forwards to
 * skipHandler, and exposes an info action that opens the support fragment. Measuring sizes the
 * button first and gives the web view only the height left over. Layout mirrors that split,
 * placing the button bottom-centred and the web view horizontally centred above it.
 */
package idpoint.impl_window.common.view.environment_info

import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.content.Context
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonBehaviorAndItem
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.PlainButtonItemView
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.infoAction
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup
import kotlin.math.max

class EnvironmentInfoView(context: Context) : FragmentViewGroup(context), ActionOwner {

    override val actionItem: ActionItem =
        context.infoAction(this::presentSupportFragment)
    /**
     * Read when the button is tapped, so it may be set or replaced after construction; while it is
     * null, tapping the button does nothing.
     */
    var skipHandler: (() -> Unit)? = null
    private val webView = WebView(context)
    private val buttonItemView = PlainButtonItemView(context)
    private val skipItem: ButtonItem = ButtonItem()

    init {
        // Requires the button view's context to be a SceneContext, otherwise this cast throws
        // during construction.
        val themeContext = buttonItemView.context as SceneContext
        val metric = themeContext.metric

        // Horizontal padding takes the size's width and vertical padding its height, so WIDE
        // yields 22dp left and right and 20dp top and bottom.
        val insetSize = when (metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        val insets = DPInsets(insetSize.width, insetSize.height, insetSize.width, insetSize.height)

        buttonItemView.setPadding(
            buttonItemView.context.dpToPx(insets.left),
            buttonItemView.context.dpToPx(insets.top),
            buttonItemView.context.dpToPx(insets.right),
            buttonItemView.context.dpToPx(insets.bottom)
        )
        skipItem.title.value = T("Продолжить")
        setBackgroundColor(context.backgroundColor())
        addView(buttonItemView)
        addView(webView)
        buttonItemView.behaviorAndItem = ButtonBehaviorAndItem(Behavior.YES, skipItem)

        skipItem.handler = {
            skipHandler?.invoke()
        }
    }

    fun setInfo(html: String) {
        // Wraps the fragment in a page with a fixed, non-zoomable viewport and a light-and-dark
        // color scheme; html goes in unescaped.
        val bytes = """<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><style>:root { color-scheme: light dark; }</style></header><body>$html</body>""".toByteArray()
        // Base64 content keeps loadData from misreading characters such as '#' or '%' in raw HTML;
        // the bytes come from Kotlin's default UTF-8 encoding.
        val data = Base64.encodeToString(bytes, Base64.NO_PADDING)
        webView.loadData(data, "text/html", "base64")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val contentWidth = width - (paddingLeft + paddingRight)
        val contentHeight = height - (paddingTop + paddingBottom)

        // The button is measured against the whole content box first, and the web view then gets
        // at most the remaining height, e.g. 1000px of content with a 120px button leaves 880px.
        buttonItemView.measure(
            makeAtMostMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(contentHeight)
        )
        val height1 = contentHeight - buttonItemView.measuredHeight

        webView.measure(
            makeAtMostMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(height1)
        )
        val width1 = max(webView.measuredWidth, buttonItemView.measuredWidth)
        val height2 = webView.measuredHeight + buttonItemView.measuredHeight

        val width2 = paddingLeft + width1 + paddingRight
        val height3 = paddingTop + height2 + paddingBottom

        setMeasuredDimension(fitSizeToMeasureSpec(width2, widthMeasureSpec), fitSizeToMeasureSpec(height3, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        bounds.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))
        val buttonItemViewFrame = bounds.copy(DPSize(buttonItemView.context.pxToDp(buttonItemView.measuredWidth), buttonItemView.context.pxToDp(buttonItemView.measuredHeight)))
        // Centres the button horizontally and drops it to the bottom edge, e.g. 360dp bounds and a
        // 200dp button shift it 80dp right.
        buttonItemViewFrame.originX += (bounds.sizeWidth - buttonItemViewFrame.sizeWidth) / 2
        buttonItemViewFrame.originY += (bounds.sizeHeight - buttonItemViewFrame.sizeHeight)
        buttonItemView.layout(buttonItemViewFrame)
        // Shortening the bounds by the button height leaves the area above it for the web view,
        // which keeps the top origin and is only centred horizontally.
        bounds.sizeHeight -= buttonItemViewFrame.sizeHeight
        val frame = bounds.copy(DPSize(webView.context.pxToDp(webView.measuredWidth), webView.context.pxToDp(webView.measuredHeight)))
        frame.originX += (bounds.sizeWidth - frame.sizeWidth) / 2
        webView.layout(frame)
    }
}
