/*
 * Shows every Region in a scrolling list that a search keyword can narrow, and reports the user's
 * pick to a listener through a fragment result. build() puts the starting region into the
 * arguments, and the view model factory uses it as the first selection. The view model keeps the
 * selection, the region at the top of the list and the keyword across view recreation. onCreate
 * wires the search action that refilters the adapter, and onCreateView builds the RecyclerView.
 * The scroll listener records the top row so onViewCreated can scroll back to it.
 */
package idpoint.impl_window.common.fragment.certificate_request_info

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.Region
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.common.codeDescription
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.presentation.presentation
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.PlainCellViewHolder
import iit.trustlib.helper.indexOrNullOf
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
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
import iit.trustx.view.FragmentRecyclerView

class RegionPickerFragment : Fragment(), ActionOwner, TitleOwner {

    /**
     * Assigned in onCreate; being lateinit, reading it before onCreate throws.
     */
    override lateinit var actionItem: ActionItem

    /**
     * The factory runs only when the view model is first created, so the argument region seeds the
     * selection once; a later view recreation keeps the existing model and its current selection.
     */
    private val viewModel: RegionPickerViewModel by viewModels {
        RegionPickerViewModelFactory(arguments?.region)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Relies on onCreateView having made the fragment's view a RecyclerView with a
            // LinearLayoutManager.
            val layoutManager = (view as RecyclerView).layoutManager as LinearLayoutManager
            // first fully visible row, otherwise the first partly visible one
            val foreignIndex = layoutManager.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
                ?: layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
            // When no row is visible, for example when the filter leaves the list empty,
            // viewedRegion becomes null and onViewCreated falls back to the selected region.
            viewModel.viewedRegion = foreignIndex?.let { regionsAdapter.regions[it] }
        }
    }

    override val title : String
        get() = T("Выберите регион")

    /**
     * With a selection the result bundle holds the region under REGION_KEY; without one it is
     * empty, so Bundle.region on the receiver yields null.
     */
    private fun handleRegionSelected() {
        val bundle = viewModel.selectedRegion?.let { bundleOf(REGION_KEY to it) } ?: Bundle()
        setFragmentResult(REQUEST_KEY, bundle)
    }

    /**
     * Valid only while the view exists, because it casts the current view and its adapter.
     */
    private val regionsAdapter : Adapter
        get() = (view as RecyclerView).adapter as Adapter

    /**
     * A row with the name on the left and the code on the right, both centred vertically, using
     * padding that depends on the scene metric.
     */
    private class RegionView(context: Context) : ViewGroup(context) {
        private val nameView: AppCompatTextView = AppCompatTextView(context)
            .also {
                it.ellipsize = TextUtils.TruncateAt.END
                val insets = DPInsets()
                it.setPadding(it.context.dpToPx(insets.left), it.context.dpToPx(insets.top), it.context.dpToPx(insets.right), it.context.dpToPx(insets.bottom))
                it.setTextAppearance(android.R.style.TextAppearance_Material_Medium)
                // The name uses the default text colour; the code below uses TextColor.SLAVE.
                it.setTextColor(context.textColor())
            }

        private val codeView: AppCompatTextView = AppCompatTextView(context)
            .also {
                it.gravity = Gravity.TOP or Gravity.START
                val insets = DPInsets()
                it.setPadding(it.context.dpToPx(insets.left), it.context.dpToPx(insets.top), it.context.dpToPx(insets.right), it.context.dpToPx(insets.bottom))
                it.setTextAppearance(android.R.style.TextAppearance_Material_Medium)
                it.setTextColor(context.textColor(TextColor.SLAVE))
            }

        init {
            addView(nameView)
            addView(codeView)
        }

        fun getName() : String? {
            return nameView.text?.toString()
        }

        fun setName(value: String?) {
            nameView.text = value
        }

        fun getCode() : String? {
            return codeView.text?.toString()
        }

        fun setCode(value: String?) {
            codeView.text = value
        }

        /**
         * The code is measured first so it keeps its natural width, and the name gets what remains
         * and is cut with an ellipsis. Example: width 1080 px, no view padding, NORMAL metric,
         * density 3 gives padding 36×24 px and maxTileWidth 1080−72 = 1008; a code 150 px wide
         * leaves the name 1008−(150+36) = 822 px.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
            val maxRegionsWidth = Integer.max(widthSize - (paddingLeft + paddingRight), 0)
            val maxRegionsHeight = Integer.max(heightSize - (paddingTop + paddingBottom), 0)
            val padding = context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12.0f, 8.0f)
                Metric.WIDE -> DPSize(16.0f, 12.0f)
            })
            val maxTileWidth = maxRegionsWidth - (padding.width + padding.width)
            val maxTileHeight = maxRegionsHeight - (padding.height + padding.height)
            codeView.measure(makeAtMostMeasureSpec(maxTileWidth), makeAtMostMeasureSpec(maxTileHeight))
            val maxInfoTileWidth = maxTileWidth - (codeView.measuredWidth + padding.width)
            nameView.measure(makeAtMostMeasureSpec(maxInfoTileWidth), makeAtMostMeasureSpec(maxTileHeight))
            val measuredContentWidth = nameView.measuredWidth + (codeView.measuredWidth + padding.width)
            val measuredContentHeight = Math.max(nameView.measuredHeight, codeView.measuredHeight)
            val measuredTileWidth = padding.width + measuredContentWidth + padding.width
            var measuredTileHeight = padding.height + measuredContentHeight + padding.height
            // A row is never shorter than 46 dp (NORMAL) or 54 dp (WIDE); at density 3 a 30
            // px-high text gives 30+48 = 78 px, which is raised to 138 px.
            val minimumCellHeight = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46.0f
                Metric.WIDE -> 54.0f
            }
            if (measuredTileHeight < context.dpToPx(minimumCellHeight)) {
                measuredTileHeight = context.dpToPx(minimumCellHeight)
            }
            val resultRegionsWidth = paddingLeft + measuredTileWidth + paddingRight
            val resultRegionsHeight = paddingTop + measuredTileHeight + paddingBottom
            setMeasuredDimension(fitSizeToMeasureSpec(resultRegionsWidth, widthMeasureSpec), fitSizeToMeasureSpec(resultRegionsHeight, heightMeasureSpec))
        }

        /**
         * Works in dp: the rect is the view's size minus its padding, then minus the metric
         * padding. The code sits at the right edge, and the name takes the left of what is left
         * after removing the code width plus one horizontal gap. Both are centred vertically: a 30
         * dp content height with a 20 dp child moves it down 5 dp.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val regionsContentTile = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
            regionsContentTile.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))
            val padding = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12.0f, 8.0f)
                Metric.WIDE -> DPSize(16.0f, 12.0f)
            }
            regionsContentTile.inset(padding)
            val codeTileSize = DPSize(codeView.context.pxToDp(codeView.measuredWidth), codeView.context.pxToDp(codeView.measuredHeight))
            val codeTile = regionsContentTile.copy(codeTileSize)
            codeTile.originX += regionsContentTile.sizeWidth - codeTile.sizeWidth
            codeTile.originY += (regionsContentTile.sizeHeight - codeTile.sizeHeight) / 2f
            codeView.layout(codeTile)
            regionsContentTile.sizeWidth -= codeTile.sizeWidth + padding.width
            val nameTileSize = DPSize(nameView.context.pxToDp(nameView.measuredWidth), nameView.context.pxToDp(nameView.measuredHeight))
            val nameTile = regionsContentTile.copy(nameTileSize)
            nameTile.originY += (regionsContentTile.sizeHeight - nameTile.sizeHeight) / 2f
            nameView.layout(nameTile)
        }

        /**
         * The left inset equals the view's left padding plus the metric's horizontal padding, so
         * the separator starts where the name text starts; the other sides are zero.
         */
        fun getPreferredSeparatorInsets() : DPInsets {
            val padding = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12.0f, 8.0f)
                Metric.WIDE -> DPSize(16.0f, 12.0f)
            }
            val paddingInsets = DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom))
            return DPInsets(paddingInsets.left + padding.width, 0.0f, 0.0f, 0.0f)
        }

        /**
         * The row does not scroll, so the pressed state is shown at once instead of after the tap
         * delay.
         */
        override fun shouldDelayChildPressedState() : Boolean {
            return false
        }
    }

    /**
     * A null keyword matches nothing. Otherwise it is a case-insensitive substring test on the
     * presentation or the code description, and an empty keyword matches every region.
     */
    private fun isSatisfied(region: Region, keyword: String?) : Boolean {
        return (keyword != null && region.presentation.contains(other = keyword, ignoreCase = true)) || (keyword != null && region.codeDescription.contains(other = keyword, ignoreCase = true))
    }

    /**
     * Without a keyword every entry is returned in declaration order; with one, only matching
     * regions are returned, in that same order.
     */
    private fun getRegionsList() : List<Region> {
        val regions = Region.entries.toTypedArray()
        val keyword = viewModel.keyword ?: return regions.toList()
        return regions.filter {
            isSatisfied(it, keyword)
        }
    }

    /**
     * create ignores modelClass and always builds a RegionPickerViewModel, so this factory only
     * serves that type.
     */
    @JvmInline
    value class RegionPickerViewModelFactory(private val selectedRegion: Region?) : ViewModelProvider.Factory {
        override fun <T: ViewModel> create(modelClass: Class<T>) : T {
            @Suppress("UNCHECKED_CAST") val result = RegionPickerViewModel(selectedRegion = selectedRegion) as T
            return result
        }
    }

    /**
     * selectedRegion drives the checkmark and the result, viewedRegion is the top visible row used
     * to restore scrolling, and keyword is the current search text used by getRegionsList.
     */
    data class RegionPickerViewModel(
        var selectedRegion: Region? = null,

        var viewedRegion: Region? = null,

        var keyword: String? = null
    ) : ViewModel()

    /**
     * Inner class, so it can reach the fragment's viewModel, handleRegionSelected and view.
     */
    private inner class Adapter(regions: List<Region>) : RecyclerView.Adapter<PlainCellViewHolder>() {
        var regions: List<Region> = regions
            set(value) {
                field = value
                // Each assignment, such as a new search result, rebinds all rows.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : PlainCellViewHolder {
            val regionView = RegionView(parent.context).also {
                it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also { params ->
                    params.gravity = Gravity.FILL_HORIZONTAL
                }
            }
            return PlainCellViewHolder(regionView).also {
                it.background = BackgroundColor.DEFAULT
            }
        }

        /**
         * The checkmark is shown only where the region equals viewModel.selectedRegion. The click
         * handler captures this row's region.
         */
        override fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {
            val region = regions[position]
            val regionView = holder.regionView
            regionView.setName(region.presentation)
            regionView.setCode(region.codeDescription)
            holder.separator = regionView.getPreferredSeparatorInsets()
            holder.indicator = when (region) {
                viewModel.selectedRegion -> CellIndicator.CHECKMARK
                else -> CellIndicator.EMPTY
            }
            holder.setOnClickHandler {
                region.handleSelectRegion()
            }
        }

        /**
         * All rows share one view type.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun getItemCount(): Int {
            return regions.size
        }

        /**
         * Valid because onCreateViewHolder always wraps a RegionView.
         */
        private val PlainCellViewHolder.regionView : RegionView
            get() = contentView as RegionView

        /**
         * Tapping the selected region again only sends the result again. Otherwise it updates the
         * rows directly: the old row loses its checkmark, the new one gains it, and then the
         * result is sent. findViewHolderForAdapterPosition gives null for rows off screen, and
         * indexOrNullOf gives null for regions the filter hides; those rows get the right
         * indicator when next bound, because binding reads viewModel.selectedRegion.
         */
        private fun Region.handleSelectRegion() {
            val region = this
            if (region == viewModel.selectedRegion) {
                handleRegionSelected()
                return
            }
            viewModel.selectedRegion?.also { selectedRegion ->
                regions.indexOrNullOf(selectedRegion)?.also { index ->
                    val cellHolder = (requireView() as RecyclerView).findViewHolderForAdapterPosition(index) as? PlainCellViewHolder
                    cellHolder?.indicator = CellIndicator.EMPTY
                }
            }
            viewModel.selectedRegion = region
            viewModel.selectedRegion?.also { selectedRegion ->
                regions.indexOrNullOf(selectedRegion)?.also { index ->
                    val cellHolder = (requireView() as RecyclerView).findViewHolderForAdapterPosition(index) as? PlainCellViewHolder
                    cellHolder?.indicator = CellIndicator.CHECKMARK
                }
            }
            handleRegionSelected()
        }
    }

    /**
     * The search action starts with the stored keyword so a restored search is shown. Each keyword
     * change stores it and swaps the adapter list, which needs the view to exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionItem = ActionItem.Search(T("Регион..."), viewModel.keyword) { keyword ->
            viewModel.keyword = keyword
            regionsAdapter.regions = getRegionsList()
        }
    }

    /**
     * The adapter is filled from the stored keyword, so the filter survives view recreation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        return FragmentRecyclerView(requireXContext()).also {
            it.setBackgroundColor(it.context.backgroundColor())
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = Adapter(getRegionsList())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val regionPickerView = view as RecyclerView
        regionPickerView.addOnScrollListener(scrollListener)
        // Prefers the last viewed row over the selection; with neither, the list stays at the top.
        val targetRegion = viewModel.viewedRegion ?: viewModel.selectedRegion ?: return
        // A target hidden by the current filter is not found, so no scroll happens.
        regionsAdapter.regions.indexOrNullOf(targetRegion)?.also {
            regionPickerView.scrollToPosition(it)
        }
    }

    override fun onDestroyView() {
        (view as RecyclerView).removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    companion object {
        /**
         * Public so callers can listen for the result; the region inside is read through
         * Bundle.region.
         */
        const val REQUEST_KEY = "REGION_REQUEST_KEY"

        private const val REGION_KEY = "REGION"

        /**
         * Without a region the arguments are an empty Bundle, so the view model starts with no
         * selection.
         */
        fun build(currentRegion: Region?) : RegionPickerFragment {
            val fragment = RegionPickerFragment()
            fragment.arguments = currentRegion?.let { bundleOf(REGION_KEY to it) } ?: Bundle()
            return fragment
        }

        /**
         * On Android 13 and later the typed getSerializable is used; earlier versions cast the
         * untyped result. Either way a missing key gives null.
         */
        val Bundle.region : Region?
            get() {
                val bundle = this
                return when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> bundle.getSerializable(REGION_KEY) as? Region
                    else -> bundle.getSerializable(REGION_KEY, Region::class.java)
                }
            }
    }
}
