/*
 * Shows a header above a scrolling list of points, and a loading row after the last point while
 * paging runs. The owner sets points and isPointsSubloading and gets three callbacks:
 * needsSubloadPointsHandler to ask for the next page, pointDidSelectHandler for a tapped point,
 * and the search keyword change handler, which is passed through to the header. The next page is
 * requested from two places: scrolling near the end, and isPointsSubloading going back to false.
 */
package idpoint.impl_window.window.authentication_points.point_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.CellLoadingIndicatorViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import kotlin.math.max

/**
 * The list panel of the authentication points window: a header with the title and the search field on
 * top, the points below it, and a loading row after the last point while more points are subloaded.
 */
@SuppressLint("ViewConstructor")
internal class PointListView(context: Context) : ViewGroup(context) {

    private val headerView = PointListHeaderView(context)

    private val listView = RecyclerView(context).also { v ->
        v.layoutManager = LinearLayoutManager(context)
        v.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll event near the end calls the handler again until the owner sets
                // isPointsSubloading to true.
                subloadPointsIfNeed()
            }
        })
    }

    private val adapter = Adapter()

    var points: List<IDPointAuthenticationPoint> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // This rebinds every row, and the loading row's position follows the new points.size.
            adapter.notifyDataSetChanged()
        }

    /**
     * While true, a loading row follows the last point.
     */
    var isPointsSubloading: Boolean = false
        set(value) {
            val oldValue = field
            field = value
            // Only a real change moves the loading row, at index points.size, just past the last
            // point. For example, with 20 points, setting true inserts row 20 and the count
            // becomes 21.
            if (oldValue != value) {
                if (value) adapter.notifyItemInserted(points.size) else adapter.notifyItemRemoved(points.size)
            }
            // A page too short to fill the list asks for the next one once loading has finished.
            if (!value) {
                subloadPointsIfNeed()
            }
        }

    /**
     * Called with no arguments. The owner loads the next page, and isPointsSubloading stops
     * further calls while that runs.
     */
    var needsSubloadPointsHandler: (() -> Unit)? = null

    var pointDidSelectHandler: ((IDPointAuthenticationPoint) -> Unit)? = null

    /**
     * The keyword and its change handler live only in the header view; these properties hold
     * nothing of their own.
     */
    var pointSearchKeyword: String?
        get() = headerView.searchKeyword
        set(value) {
            headerView.searchKeyword = value
        }

    var pointSearchKeywordChangeHandler: ((String?) -> Unit)?
        get() = headerView.searchKeywordChangeHandler
        set(value) {
            headerView.searchKeywordChangeHandler = value
        }

    init {
        setBackgroundColor(context.backgroundColor())
        listView.adapter = adapter
        addView(headerView)
        addView(listView)
    }

    /**
     * The panel does not scroll itself, so children show their pressed state at once.
     */
    override fun shouldDelayChildPressedState() = false

    /**
     * Asks for more points when the last visible row is within 11 rows of the end and no subloading
     * is running.
     */
    private fun subloadPointsIfNeed() {
        if (isPointsSubloading) return
        // If the layout manager is not a LinearLayoutManager, no page is ever requested.
        val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return
        // When no row is visible this is RecyclerView.NO_POSITION (−1), so −1 + 11 = 10 ≥ size,
        // and an empty or short list still asks. With 50 points, a last visible row of 39 gives 50
        // ≥ 50 and asks; 38 gives 49 and does not.
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        if (lastVisiblePosition + 11 >= points.size) {
            needsSubloadPointsHandler?.invoke()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidth = max(MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight), 0)
        val contentHeight = max(MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom), 0)

        // The header is measured first and the list takes what height is left. Because the list
        // gets an AT_MOST spec, a short list makes the panel shorter.
        headerView.measure(makeExactlyMeasureSpec(contentWidth), makeAtMostMeasureSpec(contentHeight))
        val listHeight = max(contentHeight - headerView.measuredHeight, 0)
        listView.measure(makeExactlyMeasureSpec(contentWidth), MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.AT_MOST))

        val width = paddingLeft + max(headerView.measuredWidth, listView.measuredWidth) + paddingRight
        val height = paddingTop + headerView.measuredHeight + listView.measuredHeight + paddingBottom
        setMeasuredDimension(fitSizeToMeasureSpec(width, widthMeasureSpec), fitSizeToMeasureSpec(height, heightMeasureSpec))
        // The header stays visible even when the list gets no room.
        minimumHeight = paddingTop + headerView.measuredHeight + paddingBottom
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The bounds are in dp and inset by the padding. The header sits at their top-left, and
        // the list starts right below the header's height.
        val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        bounds.inset(DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        ))
        val headerBounds = bounds.copy(DPSize(
            context.pxToDp(headerView.measuredWidth),
            context.pxToDp(headerView.measuredHeight),
        ))
        headerView.layout(headerBounds)
        val listBounds = bounds.copy(DPSize(
            context.pxToDp(listView.measuredWidth),
            context.pxToDp(listView.measuredHeight),
        )).apply {
            originY += headerBounds.sizeHeight
        }
        listView.layout(listBounds)
    }

    private inner class Adapter : RecyclerView.Adapter<PlainCellViewHolder>() {
        /**
         * The loading row is an extra item only while subloading.
         */
        override fun getItemCount() = points.size + if (isPointsSubloading) 1 else 0

        /**
         * Every position past the last point is the loading row.
         */
        override fun getItemViewType(position: Int) = if (position < points.size) VIEW_TYPE_POINT else VIEW_TYPE_LOADING

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainCellViewHolder =
            when (viewType) {
                VIEW_TYPE_POINT -> PlainCellViewHolder(PointListItemView(parent.context))
                else -> CellLoadingIndicatorViewHolder(parent.context)
            }

        override fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {
            // The loading row has no point data to bind.
            if (position >= points.size) return
            val point = points[position]
            (holder.contentView as PointListItemView).apply {
                title = point.name
                info = point.address
            }
            // The point is captured at bind time, so a tap reports the point this row was bound
            // to.
            holder.setOnClickHandler { pointDidSelectHandler?.invoke(point) }
        }
    }

    private companion object {
        const val VIEW_TYPE_POINT = 0
        const val VIEW_TYPE_LOADING = 1
    }
}
