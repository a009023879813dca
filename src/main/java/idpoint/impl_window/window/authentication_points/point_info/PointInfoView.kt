/*
 * Shows one authentication point as a header carrying its name and close action, stacked above a
 * scrolling list of key/value rows. Assigning `point` converts it through the package manager into
 * presentation info and installs a new adapter built on it. onMeasure sizes the header first and
 * offers the list only the height left over. layoutContent then converts sizes and padding to dp
 * and places the header at the top and the list directly below it. Tapping a row that has a
 * communication builds an intent from the point's coordinate and phone number and starts it from
 * the hosting activity.
 */
package idpoint.impl_window.window.authentication_points.point_info

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.impl_window.common.common.AuthenticationPointInfo
import idpoint.impl_window.common.common.AuthenticationPointInfoItem
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.getIntent
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.widget.PlainCellViewHolder
import iit.trustlib.kotlin.Coordinate
import iit.trustx.dp.DPRect
import iit.trustx.helper.layout
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.getActivity
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp

public class PointInfoView: ViewGroup {

	/**
	 * Each assignment replaces the whole adapter, so the list is rebuilt rather than updated;
	 * assigning null clears the title and sets the adapter to null, leaving an empty list.
	 */
	public var point: IDPointAuthenticationPoint? = null
		set(value) {
			field = value
			this.headerView.title = value?.name
			this.listView.adapter = this.point?.let { point ->
				val pm: PackageManager = this.context.packageManager
				val pointInfo: AuthenticationPointInfo = point.toPresentation(pm)
				return@let Adapter(pointInfo)
			}
		}

	/**
	 * Holds no state of its own and reads and writes the header's handler directly.
	 */
	public var closeHandler: (() -> Unit)? 
		get() = this.headerView.closeHandler
		set(value) { this.headerView.closeHandler = value }

	override fun shouldDelayChildPressedState() = false

	/**
	 * Kotlin runs the property initializers before this body, so headerView and listView already
	 * exist here even though they are declared below.
	 */
	public constructor(context: Context): super(context) {
		this.setBackgroundColor(context.backgroundColor())
		this.addView(this.headerView)
		this.addView(this.listView)
	}

	private val headerView = PointInfoHeaderView(context)

	private val listView = RecyclerView(context)
		.also { v -> v.layoutManager = LinearLayoutManager(context) }

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val sizeWidth: Int = MeasureSpec.getSize(widthMeasureSpec)
		val sizeHeight: Int = MeasureSpec.getSize(heightMeasureSpec)
		// Clamped at zero so padding larger than the offered size never produces a negative spec.
		val contentSizeWidth: Int = Math.max(sizeWidth - (this.paddingLeft + this.paddingRight), 0)
		val contentSizeHeight: Int = Math.max(sizeHeight - (this.paddingTop + this.paddingBottom), 0)

		run {
			val headerViewWidthMeasureSpec: Int =
				makeExactlyMeasureSpec(contentSizeWidth)
			val headerViewHeightMeasureSpec: Int =
				makeAtMostMeasureSpec(contentSizeHeight)
			this.headerView.measure(
				headerViewWidthMeasureSpec,
				headerViewHeightMeasureSpec
			)
		}

		val listViewHeight: Int = contentSizeHeight - this.headerView.measuredHeight

		run {
			val listViewWidthMeasureSpec: Int =
				makeExactlyMeasureSpec(contentSizeWidth)
			val listViewHeightMeasureSpec: Int =
				MeasureSpec.makeMeasureSpec(Math.max(listViewHeight, 0), MeasureSpec.AT_MOST)
			this.listView.measure(
				listViewWidthMeasureSpec,
				listViewHeightMeasureSpec
			)
		}

		val contentWidth: Int = Math.max(this.headerView.measuredWidth, this.listView.measuredWidth)
		val contentHeight: Int = this.headerView.measuredHeight + this.listView.measuredHeight

		val width: Int = this.paddingLeft + contentWidth + this.paddingRight
		val height: Int = this.paddingTop + contentHeight + this.paddingBottom

		val measuredWidth: Int = fitSizeToMeasureSpec(width, widthMeasureSpec)
		val measuredHeight: Int = fitSizeToMeasureSpec(height, heightMeasureSpec)

		this.setMeasuredDimension(measuredWidth, measuredHeight)

		// The minimum height is the header plus vertical padding, which is what this view still
		// needs when the list gets no height.
		this.setMinimumHeight(this.paddingTop + this.headerView.measuredHeight + this.paddingBottom)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		this.layoutContent()
	}
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)

		// When a layout pass is pending or running, onLayout will call layoutContent anyway, so
		// only a size change outside layout repositions the children here.
		if (this.isInLayout() || this.isLayoutRequested()) {
			return
		}
		this.layoutContent()
	}

	private fun layoutContent() {
		val view: View = this
		val context: Context = view.getContext()

		// Frames are computed in dp, starting from the view's own bounds and then shrunk by its
		// padding.
		val contentFrame: DPRect =
			DPRect(0f, 0f, context.pxToDp(view.getWidth()), context.pxToDp(view.getHeight()))
		contentFrame.inset(
			iit.trustx.dp.DPInsets(
				context.pxToDp(
				view.getPaddingLeft()),
				context.pxToDp(
					view.getPaddingTop()
				),
				context.pxToDp(
					view.getPaddingRight()
				),
				context.pxToDp(
					view.getPaddingBottom()
				)
			)
		)

		run {
			val headerView: View = this.headerView
			var frame: DPRect =
				contentFrame.copy(
					iit.trustx.dp.DPSize(
						context.pxToDp(
						headerView.getMeasuredWidth()),
						context.pxToDp(
							headerView.getMeasuredHeight()
						)
					)
				)
			// Centres horizontally; because the header is measured with the exact content width,
			// the offset is normally zero, e.g. (360 - 360) / 2.
			frame.originX = frame.originX + (contentFrame.sizeWidth - frame.sizeWidth) / 2
			headerView.layout(frame)
			// Moves the remaining frame below the header: with origin 0, height 600 and a header
			// 80 high, the list frame starts at 80 with height 520.
			contentFrame.sizeHeight = contentFrame.sizeHeight - frame.sizeHeight
			contentFrame.originY = contentFrame.originY + frame.sizeHeight
		}

		run {
			var frame: DPRect = contentFrame.copy()
			val listView: View = this.listView
			// Only the width comes from the measured size; the height stays that of the remaining
			// frame, so the list fills the rest of the view.
			frame.sizeWidth = iit.trustx.dp.DPSize(
				context.pxToDp(
				listView.getMeasuredWidth()),
				context.pxToDp(
					listView.getMeasuredHeight()
				)
			).width
			frame.originX = frame.originX + (contentFrame.sizeWidth - frame.sizeWidth) / 2
			listView.layout(frame)
		}
	}

	/**
	 * Captures a single AuthenticationPointInfo and uses one view type for every row.
	 */
	private inner class Adapter: RecyclerView.Adapter<PlainCellViewHolder> {

		constructor(pointInfo: AuthenticationPointInfo): super() {
			this.pointInfo = pointInfo
		}

		val pointInfo: AuthenticationPointInfo

		override public fun getItemCount(): Int {
			return this.pointInfo.items
				.size
		}

		override public fun getItemViewType(position: Int): Int {
			return 0
		}

		override public fun onCreateViewHolder(parent: ViewGroup, _viewType: Int): PlainCellViewHolder {
			var view: View = PointInfoItemView(parent.getContext())
			return PlainCellViewHolder(view)
		}

		override public fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {

			val item: AuthenticationPointInfoItem = this.pointInfo.items[position]

			// The cast relies on onCreateViewHolder creating a PointInfoItemView for every holder.
			val view: PointInfoItemView = holder.contentView as PointInfoItemView
			view.title = item.key
			view.info = item.value
			view.communication = item.communication
			// Does nothing when the item has no communication or getIntent returns null; any
			// throwable from startActivity is caught and ignored.
			view.communicationSelectedHandler = {
				item.communication?.let { communication ->
					val pointInfo: AuthenticationPointInfo = this.pointInfo
					val coordinate: Coordinate = pointInfo.coordinate
					val phoneNumber: String? = pointInfo.phoneNumber
					val pm: PackageManager = view.context
						.packageManager
					communication.getIntent(coordinate, phoneNumber, pm)
						?.let { intent ->
							try {
								view.getActivity()
									?.startActivity(intent)
							} catch (e: Throwable) {}
						}
				}
			}
		}
	}
}
