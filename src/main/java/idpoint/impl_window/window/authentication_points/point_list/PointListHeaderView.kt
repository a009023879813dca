/*
 * A header panel that stacks a horizontal chevron at the top, a title, and a search field, and
 * reports search-text changes through a nullable callback. Both onMeasure and onLayout keep the
 * same vertical order of chevron, title band and search field. Both use the same metric-dependent
 * gap pair, 12x8 for NORMAL and 16x12 for WIDE, where the first value is the horizontal gap and
 * the second the vertical gap. Measuring works in pixels, while layout converts every size to dp
 * before placing children.
 */
package idpoint.impl_window.window.authentication_points.point_list

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.setupAppearance
import iit.trustx.common.Orientation
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.view.CapturedChevronView
import kotlin.math.max

internal class PointListHeaderView(context: Context): ViewGroup(context) {

    private val chevronView: CapturedChevronView
    private val titleView: AppCompatTextView
    private val searchView: SearchView
    /**
     * Reading gives the field's current text, which may be empty; null comes back only if the
     * query itself is null. Writing replaces the text without submitting it.
     */
    var searchKeyword: String?
        set(value) {
            searchView.setQuery(value, false)
        }
        get() {
            return searchView.query?.toString()
        }

    /**
     * Called with the new text on every edit, and with null, not an empty string, when the close
     * button is tapped.
     */
    var searchKeywordChangeHandler: ((String?) -> Unit)? = null

    init {
        chevronView = CapturedChevronView(context).apply {
            // The context must be a SceneContext or the cast throws. Length is twice the metric
            // base (92 for NORMAL, 108 for WIDE), and minimumHeight is that base converted to px
            // and halved with integer division, e.g. 46 dp at density 2 gives 92 px, then 46 px.
            length = 2.0f * when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46.0f
                Metric.WIDE -> 54.0f
            }
            minimumHeight = context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46.0f
                Metric.WIDE -> 54.0f
            }) / 2
            thickness = 6.0f
            orientation = Orientation.HORIZONTAL
            color = context.backgroundColor(BackgroundColor.SELECTED)
        }
        titleView = AppCompatTextView(context).apply {
            gravity = Gravity.START
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Widget_Toolbar_Title)
            setTextColor(context.textColor())
            text = T("Центры обслуживания")
        }
        searchView = SearchView(context).apply {
            setupAppearance()
            setIconifiedByDefault(false)
            isSubmitButtonEnabled = false
            queryHint = T("Город, адрес или метро")
            setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit handling to SearchView; the submit button is
                    // hidden anyway.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    searchKeywordChangeHandler?.invoke(newText)
                    return false
                }
            })
        }
        setBackgroundColor(context.backgroundColor())
        addView(chevronView)
        addView(titleView)
        addView(searchView)
        // The close button is looked up after the SearchView is built and gets its own listener.
        // That listener clears the query without submitting, drops focus and notifies the handler
        // with null.
        val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButton.setOnClickListener {
            searchView.setQuery(null, false)
            searchView.clearFocus()
            searchKeywordChangeHandler?.invoke(null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        var availableWidth = width - paddingLeft - paddingRight
        availableWidth = max(availableWidth, 0)
        var availableHeight = height - paddingTop - paddingBottom
        availableHeight = max(availableHeight, 0)
        val padding = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12.0f, 8.0f)
            Metric.WIDE -> DPSize(16.0f, 12.0f)
        })
        // The chevron gets the full inner width exactly; its height is capped by what remains.
        chevronView.measure(
                makeExactlyMeasureSpec(availableWidth),
                makeAtMostMeasureSpec(availableHeight)
        )
        // One vertical gap is reserved along with the chevron before the search field is measured.
        availableHeight -= chevronView.measuredHeight
        availableHeight -= padding.height

        searchView.measure(
                makeExactlyMeasureSpec(availableWidth),
                makeAtMostMeasureSpec(availableHeight)
        )
        availableHeight -= searchView.measuredHeight

        // The title is inset by a horizontal gap on each side and a vertical gap above and below,
        // e.g. 400 px wide at NORMAL and density 2 gives 400 − 24 − 24 = 352.
        val availableTextWidth = availableWidth - padding.width - padding.width
        val availableTextHeight = availableHeight - padding.height - padding.height

        titleView.measure(
                makeAtMostMeasureSpec(availableTextWidth),
                makeAtMostMeasureSpec(availableTextHeight)
        )

        // The width is the largest of the title plus its gaps, the search field and the chevron.
        // The height adds up all of them plus three vertical gaps, e.g. 16+30+16 + 16+96 + 46 =
        // 220.
        var contentWidth = padding.width + titleView.measuredWidth + padding.width
        var contentHeight = padding.height + titleView.measuredHeight + padding.height

        if (contentWidth < searchView.measuredWidth) {
            contentWidth = searchView.measuredWidth
        }
        contentHeight += padding.height + searchView.measuredHeight

        if (contentWidth < chevronView.measuredWidth) {
            contentWidth = chevronView.measuredWidth
        }
        contentHeight += chevronView.measuredHeight

        contentWidth += paddingLeft + paddingRight
        contentHeight += paddingTop + paddingBottom

        setMeasuredDimension(
                fitSizeToMeasureSpec(contentWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(contentHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = context.pxToDp(this.width)
        val height = context.pxToDp(this.height)
        val bounds = DPRect(sizeWidth = width, sizeHeight = height)
        val insets = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom))

        bounds.inset(insets = insets)

        val defaultPadding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12.0f, 8.0f)
            Metric.WIDE -> DPSize(16.0f, 12.0f)
        }

        // layout chevron view
        val chevronViewWidth = chevronView.context.pxToDp(chevronView.measuredWidth)
        val chevronViewHeight = chevronView.context.pxToDp(chevronView.measuredHeight)
        val chevronViewBounds = bounds.copy(size = DPSize(chevronViewWidth, chevronViewHeight))

        // Centres the chevron horizontally in the padded bounds.
        chevronViewBounds.originX += (bounds.sizeWidth - chevronViewBounds.sizeWidth) / 2.0f

        chevronView.layout(chevronViewBounds)

        // Removes the chevron strip from the top of the area still free.
        bounds.sizeHeight -= chevronViewBounds.sizeHeight
        bounds.originY += chevronViewBounds.sizeHeight


        // layout search view
        bounds.sizeHeight -= defaultPadding.height

        val searchViewBounds = searchView.run {
            bounds.copy(size = DPSize(
                    searchView.context.pxToDp(measuredWidth),
                    searchView.context.pxToDp(measuredHeight)
            ))
        }

        searchViewBounds.originX += (bounds.sizeWidth - searchViewBounds.sizeWidth) / 2.0f
        // Pins the search field to the bottom of the remaining area, e.g. a 90 dp area with a 48
        // dp field puts it 42 dp down.
        searchViewBounds.originY += bounds.sizeHeight - searchViewBounds.sizeHeight

        searchView.layout(searchViewBounds)

        // What is left above the search field becomes the title band.
        bounds.sizeHeight -= searchViewBounds.sizeHeight

        // layout title view
        bounds.inset(size = defaultPadding)

        val titleViewBounds = titleView.run {
            bounds.copy(size = DPSize(
                    titleView.context.pxToDp(measuredWidth),
                    titleView.context.pxToDp(measuredHeight)
            ))
        }

        // The title is centred vertically in its band, e.g. 30 dp band, 20 dp title, 5 dp offset;
        // horizontally it stays at the band's left origin.
        titleViewBounds.originY += (bounds.sizeHeight - titleViewBounds.sizeHeight) / 2.0f

        titleView.layout(titleViewBounds)
    }

    /**
     * False because this header does not scroll, so children show their pressed state immediately.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
