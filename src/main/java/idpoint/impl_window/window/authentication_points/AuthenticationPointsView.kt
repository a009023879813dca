/*
 * Stacks a map, a swappable list panel and a progress indicator in one container, and keeps the
 * point selection in step between the map and the list. Points and the subload handler are handed
 * to both the list and the map. A selection made in the list is forwarded to the map. A selection
 * made on the map is not written back to it. Either way, the list panel shows a detail view for
 * the chosen point, or the list again when the selection is null. All children are measured to the
 * container's full size and centered during layout, which is done in dp.
 */
package idpoint.impl_window.window.authentication_points

import android.content.Context
import android.view.View
import android.view.ViewGroup
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.ProgressView
import idpoint.impl_window.window.authentication_points.list_layout.AuthenticationPointsListLayout
import idpoint.impl_window.window.authentication_points.point_info.PointInfoView
import idpoint.impl_window.window.authentication_points.point_list.PointListView
import idpoint.impl_window.window.authentication_points.point_map.PointMapView
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import kotlin.math.max

class AuthenticationPointsView(context: Context) : ViewGroup(context) {

    private val map = PointMapView(context)
    private val list = PointListView(context)
    private val listLayout = AuthenticationPointsListLayout(context)
    private val loadingView = ProgressView(context)

    /**
     * Setting points feeds the same list to both the list and the map, while reading returns the
     * list's value.
     */
    var points
        get() = list.points
        set(points) {
            list.points = points
            map.points = points
        }
    var isPointsSubloading
        get() = list.isPointsSubloading
        set(value) {
            list.isPointsSubloading = value
        }
    var needsSubloadPointsHandler
        get() = list.needsSubloadPointsHandler
        set(handler) {
            list.needsSubloadPointsHandler = handler
            map.needsSubloadPointListHandler = handler
        }
    /**
     * Read from the map. Setting it from outside updates the map and the list panel but does not
     * call selectedPointChangedHandler, unlike selections that go through selectPoint.
     */
    var selectedPoint
        get() = map.selectedPoint
        set(point) {
            map.selectedPoint = point
            presentPointInList(point)
        }
    /**
     * Called for every selection made in the list, on the map or by closing the detail view, with
     * null when the selection is cleared.
     */
    var selectedPointChangedHandler: ((IDPointAuthenticationPoint?) -> Unit)? = null
    var pointSearchKeyword
        get() = list.pointSearchKeyword
        set(keyword) {
            list.pointSearchKeyword = keyword
        }
    var pointSearchKeywordChangeHandler
        get() = list.pointSearchKeywordChangeHandler
        set(handler) {
            list.pointSearchKeywordChangeHandler = handler
        }

    /**
     * The progress view's visibility is the only state here, so reading reports whether it is
     * VISIBLE and false sets it to GONE.
     */
    var isUserLocationReceiving: Boolean
        get() {
            return loadingView.visibility == VISIBLE
        }
        set(value) {
            loadingView.visibility = if (value) VISIBLE else GONE
        }

    init {
        setBackgroundColor(context.backgroundColor())
        isClickable = true

        // The list is the starting content, matching the initial null selection.
        listLayout.changeContent(list)

        // Add order sets the drawing order: the map at the bottom, the list panel above it and the
        // progress view on top.
        addView(map)
        addView(listLayout)
        addView(loadingView)

        loadingView.visibility = View.GONE

        list.pointDidSelectHandler = { point ->
            selectPoint(point)
        }
        // fromMap is true so the map is not given back the selection it already holds.
        map.selectedPointChangedHandler = { point ->
            selectPoint(point, true)
        }
    }

    private fun selectPoint(point: IDPointAuthenticationPoint?, fromMap: Boolean = false) {
        // Drops any focus held inside the list before the panel content may be swapped out.
        list.clearFocus()

        this.selectedPointChangedHandler?.invoke(point)
        if (!fromMap) {
            map.selectedPoint = point
        }
        presentPointInList(point)
    }

    /**
     * A new PointInfoView is built for each non-null point. Its close action runs
     * selectPoint(null), which notifies the handler, clears the map selection and brings back the
     * list.
     */
    private fun presentPointInList(point: IDPointAuthenticationPoint?) {
        if (point == null) {
            listLayout.changeContent(list)
        } else {
            listLayout.changeContent(PointInfoView(context).also {
                it.point = point
                it.closeHandler = {
                    selectPoint(null)
                }
            })
        }
    }

    fun onLocationAccessGranted() {
        map.onLocationAccessGranted()
    }

    fun onLowMemory() {
        map.onLowMemory()
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * Whatever the incoming modes, each child gets EXACTLY specs of the incoming sizes, so with
     * specs of 1080x1920 every child is measured at 1080x1920.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        val h = View.MeasureSpec.getSize(heightMeasureSpec)
        val exactWidthSpec = makeExactlyMeasureSpec(w)
        val exactHeightSpec = makeExactlyMeasureSpec(h)

        map.measure(exactWidthSpec, exactHeightSpec)
        listLayout.measure(exactWidthSpec, exactHeightSpec)
        loadingView.measure(exactWidthSpec, exactHeightSpec)

        // The loading view is left out of the size. The larger of the map and list sizes is then
        // fitted back to the original specs.
        val measuredChildWidth = max(map.measuredWidth, listLayout.measuredWidth)
        val measuredChildHeight = max(map.measuredHeight, listLayout.measuredHeight)
        setMeasuredDimension(fitSizeToMeasureSpec(measuredChildWidth, widthMeasureSpec), fitSizeToMeasureSpec(measuredChildHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp. Each child frame starts at the parent origin with the child's
        // measured size and is shifted by half of the leftover space.
        val parentDpFrame = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))

        // loading view
        val loadingViewDpFrame = parentDpFrame.copy(size = DPSize(loadingView.context.pxToDp(loadingView.measuredWidth), loadingView.context.pxToDp(loadingView.measuredHeight)))
        // For example, a 48x48 dp view in a 400x700 dp parent gets origin (176, 326).
        loadingViewDpFrame.originX += (parentDpFrame.sizeWidth - loadingViewDpFrame.sizeWidth) / 2f
        loadingViewDpFrame.originY += (parentDpFrame.sizeHeight - loadingViewDpFrame.sizeHeight) / 2f
        loadingView.layout(loadingViewDpFrame)

        // map
        val mapDpFrame = parentDpFrame.copy(size = DPSize(map.context.pxToDp(map.measuredWidth), map.context.pxToDp(map.measuredHeight)))
        mapDpFrame.originX += (parentDpFrame.sizeWidth - mapDpFrame.sizeWidth) / 2f
        mapDpFrame.originY += (parentDpFrame.sizeHeight - mapDpFrame.sizeHeight) / 2f
        map.layout(mapDpFrame)

        // list
        val listDpFrame = parentDpFrame.copy(size = DPSize(listLayout.context.pxToDp(listLayout.measuredWidth), listLayout.context.pxToDp(listLayout.measuredHeight)))
        listDpFrame.originX += (parentDpFrame.sizeWidth - listDpFrame.sizeWidth) / 2f
        listDpFrame.originY += (parentDpFrame.sizeHeight - listDpFrame.sizeHeight) / 2f
        listLayout.layout(listDpFrame)
    }
}
