/*
 * A ViewGroup that stacks an optional search field above a pull-to-refresh contractor list, with a
 * placeholder view laid over the whole inner area. Callers set isSearchAvailable to create or
 * remove the search field, and isBlankEnabled to swap whether the placeholder or the search field
 * is shown. Text typed by the user goes to searchKeywordHandler, but text set through
 * searchKeyword does not. onMeasure and onLayout give the search field its own height at the top
 * and give the rest of the height to the refresh layout.
 */
package idpoint.impl_window.window.contractor_list

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.setupAppearance
import idpoint.impl_window.window.certificate.stepview.CertificateSigningStepView
import idpoint.impl_window.window.contractor_list.contractor_list_view.ContractorListView

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec

class ContractorListFragmentLayout(context: Context) : ViewGroup(context) {
    val refreshLayout: SwipeRefreshLayout
    val contractorsView: ContractorListView
    private var searchView: SearchView? = null
    private val blankView: CertificateSigningStepView

    init {
        contractorsView = ContractorListView(context)
        refreshLayout = SwipeRefreshLayout(context).apply { setupAppearance() }
        // The placeholder has no background, so the list shows through where it overlaps. It is
        // added after the refresh layout, so it draws on top of it.
        blankView = CertificateSigningStepView(context).apply {
            background = null
            isClickable = false
        }
        setBackgroundColor(context.backgroundColor())
        refreshLayout.addView(contractorsView)
        addView(refreshLayout)
        addView(blankView)
        // The placeholder starts hidden, so isBlankEnabled is false until a caller sets it.
        blankView.visibility = View.GONE
    }

    var searchKeywordHandler: ((String) -> Unit)? = null

    var blankDescription: String?
        get() = blankView.info
        set(value) {
            blankView.info = value
        }
    var isBlankEnabled: Boolean
        get() = (blankView.visibility != View.GONE)
        set(value) {
            blankView.visibility = if (!value) View.GONE else View.VISIBLE
            // The search field is shown only while the placeholder is hidden, so the two are never
            // visible together.
            searchView?.visibility = if (blankView.visibility == View.GONE) View.VISIBLE else View.GONE
        }
    var isSearchAvailable: Boolean
        get() = (searchView != null)
        set(value) {
            if (!value) {
                searchView?.let { removeView(it) }
                searchView = null
                return
            }
            // Setting true again does nothing, so there is only ever one search field and one
            // query listener.
            if (searchView != null) return

            val searchView = SearchView(context).apply {
                setupAppearance()
                setIconifiedByDefault(false)
                isSubmitButtonEnabled = false
                setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        // This returns early while searchKeyword's setter is running, so a
                        // programmatic query never reaches searchKeywordHandler.
                        if (selfChangeSearchQuery) return false
                        searchKeywordHandler?.invoke(newText)
                        return false
                    }

                })
            }
            this.searchView = searchView

            // A search field added while blank mode is on starts hidden, which matches the rule in
            // isBlankEnabled.
            searchView.visibility = if (blankView.visibility == View.GONE) View.VISIBLE else View.GONE
            // Index 0 makes the search field the first child, so it draws beneath the refresh
            // layout and the placeholder.
            addView(searchView, 0)
        }
    var searchKeywordHint: String?
        get() = searchView?.queryHint?.toString()
        set(value) {
            searchView?.queryHint = value
        }
    // Suppresses the keyword handler while the query is being set programmatically
    private var selfChangeSearchQuery = false
    /**
     * Returns an empty string when search is unavailable. Setting it does nothing when there is no
     * search field.
     */
    var searchKeyword: String
        get() = ((searchView?.query) ?: "").toString()
        set(value) {
            // setQuery calls onQueryTextChange synchronously, so the flag must be raised before
            // the call and lowered after it.
            selfChangeSearchQuery = true
            searchView?.setQuery(value, false)
            selfChangeSearchQuery = false
        }

    /**
     * The mode of each spec is ignored, and its size is taken as the final size of this view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)

        val innerWidth = width - (paddingLeft + paddingRight)
        var innerHeight = height - (paddingTop + paddingBottom)

        val innerWidthMeasureSpec = makeExactlyMeasureSpec(innerWidth)
        val innerHeightMeasureSpec = makeExactlyMeasureSpec(innerHeight)

        blankView.measure(innerWidthMeasureSpec, innerHeightMeasureSpec)

        searchView?.let {

            // The search field may use up to the full inner height. When it is visible, its height
            // is taken from what the list gets: with a height of 1000 px, no padding and a 120 px
            // search field, the refresh layout is measured at exactly 880 px.
            it.measure(makeExactlyMeasureSpec(innerWidth), makeAtMostMeasureSpec(innerHeight))

            if (it.visibility != View.GONE) {
                innerHeight -= it.measuredHeight
            }
        }

        refreshLayout.measure(makeExactlyMeasureSpec(innerWidth), makeExactlyMeasureSpec(innerHeight))
    }

    /**
     * Children show their pressed state at once, because this container does not scroll.
     */
    override fun shouldDelayChildPressedState() = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp through DPRect: the rect starts at this view's size and is then inset
        // by the padding.
        val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        rect.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))

        blankView.layout(
            rect.copy(
                DPSize(context.pxToDp(blankView.measuredWidth), context.pxToDp(blankView.measuredHeight))
            ).apply {
                // The placeholder is centred both ways inside the padded area.
                originX += (rect.sizeWidth - sizeWidth) / 2
                originY += (rect.sizeHeight - sizeHeight) / 2
            }
        )

        searchView?.let {
            val searchRect = rect.copy(
                DPSize(context.pxToDp(it.measuredWidth), context.pxToDp(it.measuredHeight))
            ).apply {
                // The search field is centred horizontally only, and it keeps the top of the
                // padded area.
                originX += (rect.sizeWidth - sizeWidth) / 2
            }
            it.layout(searchRect)
            if (it.visibility != View.GONE) {
                // A visible search field moves the rest of the area down by its height. A hidden
                // one takes no space.
                rect.sizeHeight -= searchRect.sizeHeight
                rect.originY += searchRect.sizeHeight
            }
        }

        refreshLayout.layout(
            rect.copy(
                DPSize(context.pxToDp(refreshLayout.measuredWidth), context.pxToDp(refreshLayout.measuredHeight))
            ).apply {
                // The refresh layout is centred in whatever area is left below the search field.
                originX += (rect.sizeWidth - sizeWidth) / 2
                originY += (rect.sizeHeight - sizeHeight) / 2
            }
        )
    }
}
