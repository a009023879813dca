/*
 * A list row that shows a name label on the left and a code label on the right, both vertically
 * centred inside a gutter whose size depends on the SceneContext metric. onMeasure sizes codeView
 * first, capped at half the content width, and nameView then gets whatever width is left. onLayout
 * follows the same order in dp: it pins codeView to the right edge, then shrinks the remaining
 * rect before placing nameView. The context must be a SceneContext, because onMeasure, onLayout
 * and preferredSeparatorInsets all cast it. The gutter table (12×8 dp for NORMAL, 16×12 dp for
 * WIDE) is repeated in three places and the copies must match.
 */
package idpoint.impl_window.window.document_form.form_picker

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.padding
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding

import kotlin.math.max

class UnitView(context: Context) : ViewGroup(context) {
    private val nameView = AppCompatTextView(context).apply {
        // When nameView is squeezed by the width left over after codeView, its text is cut with an
        // ellipsis at the end.
        ellipsize = TextUtils.TruncateAt.END

        padding = DPInsets()
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor())
    }
    private val codeView = AppCompatTextView(context).apply {
        gravity = Gravity.START or Gravity.TOP

        padding = DPInsets()
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor(TextColor.SLAVE))
    }

    init {
        addView(nameView)
        addView(codeView)
    }

    var name: String?
        get() = nameView.text?.toString()
        set(value) {
            nameView.text = value
        }
    var code: String?
        get() = codeView.text?.toString()
        set(value) {
            codeView.text = value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var availWidth = widthSize - (paddingLeft + paddingRight)
        availWidth = max(availWidth, 0)
        var availHeight = heightSize - (paddingTop + paddingBottom)
        availHeight = max(availHeight, 0)

        // The gutter is converted to px here because measurement works in px. Its width pads both
        // outer sides and also separates the two columns.
        val gutter = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12F, 8F)
            Metric.WIDE -> DPSize(16F, 12F)
        })
        // For example, with a 360 px width, no padding, NORMAL metric and density 1, the gutter is
        // 12×8 px, availWidth becomes 336 and codeView is capped at 336/2 − 12 = 156.
        availWidth -= gutter.width * 2
        availHeight -= gutter.height * 2

        // we want to have nameView next to codeView
        codeView.measure(
                makeAtMostMeasureSpec(availWidth / 2 - gutter.width),
                makeAtMostMeasureSpec(availHeight),
        )
        // nameView is measured second because its cap depends on codeView's measured width. If
        // codeView measures 60 px, nameView gets at most 336 − (60 + 12) = 264.
        nameView.measure(
                makeAtMostMeasureSpec(availWidth - (codeView.measuredWidth + gutter.width)),
                makeAtMostMeasureSpec(availHeight),
        )

        // The content width is name + gutter + code, and the content height is the taller label.
        // The outer gutters are added back on the next lines.
        var contentMeasuredWidth = nameView.measuredWidth + (codeView.measuredWidth + gutter.width)
        var contentMeasuredHeight = max(nameView.measuredHeight, codeView.measuredHeight)

        contentMeasuredWidth += gutter.width * 2
        contentMeasuredHeight += gutter.height * 2

        // NOTE: we define the minimal height we want to have
        if (contentMeasuredHeight <
                context.dpToPx(when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 46F
                    Metric.WIDE -> 54F
                }))
            // The minimum of 46 or 54 dp includes the vertical gutters, so rows with short text
            // keep a uniform height.
            contentMeasuredHeight =
                    context.dpToPx(when ((context as SceneContext).metric) {
                        Metric.NORMAL -> 46F
                        Metric.WIDE -> 54F
                    })

        // The padded content size is passed through fitSizeToMeasureSpec against the parent's spec
        // for each axis.
        setMeasuredDimension(
                fitSizeToMeasureSpec(
                        paddingLeft + (contentMeasuredWidth) + paddingRight,
                        widthMeasureSpec
                ),
                fitSizeToMeasureSpec(
                        paddingTop + contentMeasuredHeight + paddingBottom,
                        heightMeasureSpec
                ),
        )
    }

    /**
     * Returning false means the row does not act as a scrolling container, so pressed feedback on
     * children is not delayed.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp, using the view's own final width and height rather than l/t/r/b.
        val availRect = DPRect(
                sizeWidth = context.pxToDp(width),
                sizeHeight = context.pxToDp(height),
        )
        availRect.inset(DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom),
        ))

        val gutter = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12F, 8F)
            Metric.WIDE -> DPSize(16F, 12F)
        }
        // This applies the same gutter as onMeasure, this time as an unconverted dp size.
        availRect.inset(gutter)

        // layout codeView
        val childCodeRect = availRect.copy(DPSize(
                codeView.context.pxToDp(codeView.measuredWidth),
                codeView.context.pxToDp(codeView.measuredHeight),
        ))
        // This moves the code rect so its right edge lines up with the content's right edge.
        childCodeRect.originX += availRect.sizeWidth - childCodeRect.sizeWidth
        childCodeRect.originY += (availRect.sizeHeight - childCodeRect.sizeHeight) / 2F
        codeView.layout(childCodeRect)
        // Shrinking the width leaves nameView's rect ending one gutter to the left of codeView,
        // while nameView keeps the left origin.
        availRect.sizeWidth -= childCodeRect.sizeWidth + gutter.width

        // layout nameView
        val childNameRect = availRect.copy(DPSize(
                nameView.context.pxToDp(nameView.measuredWidth),
                nameView.context.pxToDp(nameView.measuredHeight),
        ))
        // nameView stays left-aligned and is only centred vertically.
        childNameRect.originY += (availRect.sizeHeight - childNameRect.sizeHeight) / 2F
        nameView.layout(childNameRect)
    }

    /**
     * The separator starts where the name text starts, at the left padding plus the horizontal
     * gutter in dp. The other sides are zero.
     */
    val preferredSeparatorInsets: DPInsets get() {
        val gutter = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12F, 8F)
            Metric.WIDE -> DPSize(16F, 12F)
        }

        return DPInsets(
                left = (context.pxToDp(paddingLeft) + gutter.width),
                top = 0F,
                right = (0F),
                bottom = 0F,
        )
    }
}
