/*
 * Shows a list of onboarding pages in a horizontal ViewPager2 and sizes the pager from one
 * offscreen page view that exists only to be measured. The pager is then centered inside this
 * view's padding. The pages and currentPage setters raise selfChangePage while they run, so
 * selection callbacks fired during those calls are not passed to currentPageDidChangeHandler. The
 * page-change callback is registered only while the view is assigned to a lifecycle, so the
 * handler can fire only between assign and unassign. getPagePictureCenterFor reuses the measured
 * offscreen page view to find where a page's picture center falls inside a given frame.
 */
package idpoint.impl_window.common.plain_onboarding

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.inset
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class PlainOnboardingPagesView(context: Context) : LifecycleAwareViewGroup(context) {

    /**
     * The adapter is replaced as a whole by the pages setter; the pager holds no adapter until
     * pages is first set.
     */
    private val pagesView: ViewPager2 = ViewPager2(context).apply {
        orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }

    /**
     * This view is never added as a child; onMeasure measures it so its size drives the pager
     * size, and getPagePictureCenterFor reads that size, so it only gives useful results after a
     * measure pass.
     */
    private val layoutingPageView = PlainOnboardingPageView(context)

    /**
     * True only inside the pages and currentPage setters, so page-selected events the pager raises
     * synchronously from those setters are ignored.
     */
    private var selfChangePage: Boolean = false

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) = Unit

        override fun onPageSelected(position: Int) {
            // Skips changes made by this view's own setters, so the handler reports only other
            // selection changes.
            if (selfChangePage) return
            currentPageDidChangeHandler?.invoke()
        }

        override fun onPageScrollStateChanged(state: Int) = Unit
    }

    init {
        addView(pagesView)
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        // Paired with the unregister in onUnassignFromLifecycle, so the callback is never
        // registered twice.
        pagesView.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        pagesView.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Reads null when no adapter is set; assigning null removes the adapter, after which
     * currentPage also reads null.
     */
    var pages: List<PlainOnboardingPage>?
        get() = (pagesView.adapter as? PagesAdaptor)?.pages
        set(v) {
            selfChangePage = true
            pagesView.adapter = v?.let(::PagesAdaptor)
            selfChangePage = false
        }

    /**
     * Null while there is no adapter; assigning null jumps to page 0, and the jump never animates.
     */
    var currentPage: Int?
        get() = pagesView.takeIf { it.adapter != null }?.currentItem
        set(v) {
            selfChangePage = true
            pagesView.setCurrentItem(v ?: 0, false)
            selfChangePage = false
        }

    var currentPageDidChangeHandler: (() -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Clamped at zero: a spec size of 100 with 60 px padding on each side gives 0, not -20.
        val sw = maxOf(
            View.MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight),
            0
        )

        val sh = maxOf(
            View.MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom),
            0
        )

        // AT_MOST lets the offscreen page pick its own size up to the padded space.
        val w = makeAtMostMeasureSpec(sw)
        val h = makeAtMostMeasureSpec(sh)

        layoutingPageView.measure(w, h)
        val pw = layoutingPageView.measuredWidth
        val ph = layoutingPageView.measuredHeight

        // The pager is forced to exactly the offscreen page's size, so every MATCH_PARENT page it
        // hosts gets that same size.
        pagesView.measure(
            makeExactlyMeasureSpec(pw),
            makeExactlyMeasureSpec(ph)
        )
        val pagesViewMeasuredWidth = pagesView.measuredWidth
        val pagesViewMeasuredHeight = pagesView.measuredHeight

        // Padding is added back around the pager before the result is fitted to the parent's
        // specs.
        val ww = paddingLeft + pagesViewMeasuredWidth + paddingRight
        val wh = paddingTop + pagesViewMeasuredHeight + paddingBottom
        val fw = fitSizeToMeasureSpec(ww, widthMeasureSpec)
        val fh = fitSizeToMeasureSpec(wh, heightMeasureSpec)

        setMeasuredDimension(fw, fh)
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        // Layout is done in dp, converting the pixel size and padding first.
        val availableRect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        availableRect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        val pagesViewWidth = context.pxToDp(pagesView.measuredWidth)
        val pagesViewHeight = context.pxToDp(pagesView.measuredHeight)
        // The rect keeps the padded origin but takes the pager's measured size; if the padded area
        // is 300 dp wide and the pager is 280 dp, the centering below moves it right by 10 dp.
        val pagesViewRect = availableRect.copy(DPSize(pagesViewWidth, pagesViewHeight))

        //center pages view in the available rect
        pagesViewRect.originX += (availableRect.sizeWidth - pagesViewRect.sizeWidth) / 2
        pagesViewRect.originY += (availableRect.sizeHeight - pagesViewRect.sizeHeight) / 2

        pagesView.layout(pagesViewRect)
    }

    /**
     * Not a scrolling container, so child pressed states show at once.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * Mirrors the measuring steps: the frame is inset by padding, then its size is set to the
     * offscreen page's measured size before the picture center is asked for.
     */
    fun getPagePictureCenterFor(frame: RectF): PointF {
        val pageFrame = RectF(frame)
        pageFrame.inset(paddingLeft, paddingTop, paddingRight, paddingBottom)
        pageFrame.setWidth(layoutingPageView.measuredWidth.toFloat())
        pageFrame.setHeight(layoutingPageView.measuredHeight.toFloat())
        return layoutingPageView.getPictureCenterFor(pageFrame)
    }

    private class PageViewHolder(
        pageView: PlainOnboardingPageView
    ) : RecyclerView.ViewHolder(pageView) {
        fun setPage(
            page: PlainOnboardingPage
        ): PlainOnboardingPageView {
            // The cast always holds, because onCreateViewHolder builds only
            // PlainOnboardingPageView items.
            return (itemView as PlainOnboardingPageView).apply {
                picture = page.picture
                title = page.title
                details = page.details
            }
        }
    }

    private class PagesAdaptor(
        val pages: List<PlainOnboardingPage>
    ) : RecyclerView.Adapter<PageViewHolder>() {
        override fun getItemCount(): Int = pages.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            return PageViewHolder(PlainOnboardingPageView(parent.context).apply {
                // ViewPager2 requires its pages to fill the pager with MATCH_PARENT in both
                // directions.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            })
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            holder.setPage(pages[position])
        }
    }
}
