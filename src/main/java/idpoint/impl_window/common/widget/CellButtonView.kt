/*
 * Lays out a cell that shows a title or, while active, an indeterminate circular progress
 * indicator in place of that title. Setting isActive creates or removes the indicator and hides or
 * shows the title. Measuring gives the title the exact available width minus a horizontal inset of
 * 12 or 16 dp, so the cell fills its width. The cell's height comes only from the title plus a
 * vertical inset of 8 or 12 dp. Layout centres whichever children are present in the padded area,
 * and getCellSeparatorInsets reuses the horizontal inset.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.progressindicator.CircularProgressIndicator

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec

import kotlin.math.max

class CellButtonView(context: Context) : ViewGroup(context) {
    private val titleView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    }

    /**
     * Null while inactive; isActive simply reports whether it exists.
     */
    private var activityIndicator: CircularProgressIndicator? = null

    var title: String?
        get() = titleView.text?.toString()
        set(value) { titleView.text = value }

    var isTitleCentered = false
        set(value) {
            field = value
            updateTitleAlignment()
        }

    var titleStatus = StatusColor.DO
        set(value) {
            field = value
            updateTitleStatus()
        }

    var isActive: Boolean
        get() = activityIndicator != null
        set(value) {
            // Turning the cell off removes the indicator child and shows the title again; turning
            // it off when already off is harmless.
            if (!value) {
                activityIndicator?.also(::removeView)
                activityIndicator = null

                titleView.visibility = VISIBLE

                return
            }

            // The indicator is created only once, so setting true again while active does nothing.
            if (activityIndicator == null) {
                val activityIndicator = CircularProgressIndicator(context).apply {
                    setIndicatorColor(context.statusColor())
                    setProgress(99, true)
                    // Three quarters of the cell's base height
                    indicatorSize = (with (context as SceneContext) {
                        when (metric) {
                            Metric.NORMAL -> context.dpToPx(46f)
                            Metric.WIDE -> context.dpToPx(54f)
                        }
                    }) * 3 / 4
                    trackThickness = indicatorSize / 10
                    isIndeterminate = true

                    show()
                }

                addView(activityIndicator)
                this.activityIndicator = activityIndicator

                // The title is hidden with GONE, not removed, so it is still the child that
                // onMeasure uses for the cell size.
                titleView.visibility = GONE
            }
        }

    init {
        addView(titleView)

        // Applies the starting colour (DO) and alignment, because the property setters do not run
        // for the initial values.
        updateTitleStatus()
        updateTitleAlignment()
    }

    private fun updateTitleStatus() =
            titleView.setTextColor(context.statusColor(titleStatus))

    private fun updateTitleAlignment() {
        // The title is measured to the full content width, so gravity decides where its text sits
        // within that width.
        titleView.gravity = if (isTitleCentered) Gravity.CENTER_HORIZONTAL else Gravity.START
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        val maximumSizeWidth = max(sizeWidth - (paddingLeft + paddingRight), 0)
        val maximumSizeHeight = max(sizeHeight - (paddingTop + paddingBottom), 0)

        // The indicator gets the whole padded area, without the cell inset, and its size does not
        // affect the cell's measured size.
        activityIndicator?.also {
            it.measure(
                makeAtMostMeasureSpec(maximumSizeWidth),
                makeAtMostMeasureSpec(maximumSizeHeight)
            )
        }

        val defaultPadding = with(context as SceneContext) {
            context.dpToPx(
                when (metric) {
                    Metric.NORMAL -> DPSize(12f, 8f)
                    Metric.WIDE -> DPSize(16f, 12f)
                }
            )
        }

        val containerMaximumSizeWidth = maximumSizeWidth - (defaultPadding.width + defaultPadding.width)
        val containerMaximumSizeHeight = maximumSizeHeight - (defaultPadding.height + defaultPadding.height)

        // An exact width makes the title span the content width whatever its text length, so
        // centring or start alignment comes from gravity alone.
        titleView.measure(
            makeExactlyMeasureSpec(containerMaximumSizeWidth),
            makeAtMostMeasureSpec(containerMaximumSizeHeight)
        )

        // The title is measured even while it is GONE, so the cell keeps the same height when it
        // switches to the indicator.
        val containerSizeWidth = titleView.measuredWidth + (defaultPadding.width + defaultPadding.width)
        val containerSizeHeight = titleView.measuredHeight + (defaultPadding.height + defaultPadding.height)

        setMeasuredDimension(
            fitSizeToMeasureSpec(
                paddingLeft + containerSizeWidth + paddingRight,
                widthMeasureSpec
            ),
            fitSizeToMeasureSpec(
                paddingTop + containerSizeHeight + paddingBottom,
                heightMeasureSpec
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val containerRect = DPRect(
            0f,
            0f,
            context.pxToDp(width),
            context.pxToDp(height)
        ).apply {
            inset(
                DPInsets(
                    context.pxToDp(paddingLeft),
                    context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight),
                    context.pxToDp(paddingBottom)
                )
            )
        }

        // The indicator is centred in the padded area, on the same rule the title uses below.
        activityIndicator?.also {
            it.layout(
                containerRect.copy(it.run {
                    DPSize(
                        context.pxToDp(measuredWidth),
                        context.pxToDp(measuredHeight)
                    )
                }).apply {
                    originX += (containerRect.sizeWidth - sizeWidth) / 2f
                    originY += (containerRect.sizeHeight - sizeHeight) / 2f
                }
            )
        }

        titleView.layout(
            containerRect.copy(titleView.run {
                DPSize(
                    context.pxToDp(measuredWidth),
                    context.pxToDp(measuredHeight)
                )
            }).apply {
                originX += (containerRect.sizeWidth - sizeWidth) / 2f
                originY += (containerRect.sizeHeight - sizeHeight) / 2f
            }
        )
    }

    fun getCellSeparatorInsets(): DPInsets {
        // Uses only the horizontal cell inset (12 or 16 dp) so that separators line up with the
        // title's text.
        return with (context as SceneContext) {
            when (metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        }.width.run(::DPInsets)
    }

    /**
     * Returning false shows the pressed state at once, without the delay meant for scrolling
     * containers.
     */
    override fun shouldDelayChildPressedState() = false
}
