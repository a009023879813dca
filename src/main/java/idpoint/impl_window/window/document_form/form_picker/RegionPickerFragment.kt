/*
 * Shows a searchable list of EdoRegion values passed in through the fragment arguments and returns
 * the one the user taps as a fragment result. build packs a result request key, the region array
 * and an optional current region into the arguments. The view model factory seeds selectedRegion
 * from that current region. The search action stores its keyword in the view model and swaps the
 * adapter's list for the filtered regions. The scroll listener records the first visible region so
 * that onViewCreated can scroll back to it when the view is recreated.
 */
package idpoint.impl_window.window.document_form.form_picker

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain.edo.EdoRegion
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.PlainCellViewHolder
import iit.trustlib.helper.indexOrNullOf
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.view.FragmentRecyclerView

class RegionPickerFragment : Fragment(), ActionOwner, TitleOwner {
    companion object {
        fun build(
            resultRequestKey: String,
            regions: List<EdoRegion>,
            currentRegion: EdoRegion? = null
        ): RegionPickerFragment {
            val fragment = RegionPickerFragment()
            // The current region is stored only when non-null, so getRegion returns null for a
            // picker opened without one.
            fragment.arguments = bundleWithResultRequestKey(resultRequestKey).also {
                it.setRegions(regions.toTypedArray())
                currentRegion?.let { region -> it.setRegion(region) }
            }
            return fragment
        }

        private const val REGION_KEY = "REGION"
        private fun Bundle.setRegion(value: EdoRegion) {
            putParcelable(REGION_KEY, value)
        }
        /**
         * It is public because callers read the chosen region out of the result bundle, which
         * handleRegionSelected writes under the same key. Below API 33 the untyped getter is cast
         * with as?, so a value of another type gives null instead of throwing.
         */
        fun Bundle.getRegion(): EdoRegion? {
            return if (Build.VERSION.SDK_INT < 33) {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(REGION_KEY) as? EdoRegion
            } else {
                getParcelable(REGION_KEY, EdoRegion::class.java)
            }
        }

        private const val REGIONS_KEY = "REGIONS"
        private fun Bundle.getRegions(): Array<EdoRegion> {
            // On the older path, filterIsInstance drops any element that is not an EdoRegion. A
            // missing key falls through to an empty array.
            val regions: Array<EdoRegion>? = if (Build.VERSION.SDK_INT < 33) {
                @Suppress("DEPRECATION")
                getParcelableArray(REGIONS_KEY)?.filterIsInstance<EdoRegion>()?.toTypedArray()
            } else {
                getParcelableArray(REGIONS_KEY, EdoRegion::class.java)
            }
            return regions ?: emptyArray()
        }
        private fun Bundle.setRegions(value: Array<EdoRegion>) {
            putParcelableArray(REGIONS_KEY, value)
        }
    }

    override lateinit var actionItem: ActionItem
    override val title: String get() = T("Выберите регион")

    /**
     * The factory reads the current region only when the view model is first created. Later view
     * recreations reuse the stored instance, so the selection and keyword are not reset.
     */
    private val viewModel: FragmentViewModel by viewModels {
        FragmentViewModelFactory(
            arguments?.getRegion()
        )
    }
    private lateinit var regions: Array<EdoRegion>
    private fun getFilteredRegions(): List<EdoRegion> {
        // A null keyword means no search has happened yet, so the whole array is shown. For
        // example, keyword "ab" keeps a region whose code is "XAB1", because matching ignores
        // case.
        val keyword = viewModel.keyword ?: return regions.toList()
        val result = mutableListOf<EdoRegion>()
        for (region in regions) {
            if (isSatisfied(region, keyword)) result.add(region)
        }
        return result
    }
    /**
     * The name is optional and is tried first. The code is always tested as a fallback.
     */
    private fun isSatisfied(region: EdoRegion, keyword: String): Boolean {
        region.name?.let { name ->
            if (name.contains(keyword, ignoreCase = true)) return true
        }
        if (region.code.contains(keyword, ignoreCase = true)) return true
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be set before anything calls getFilteredRegions, because reading the lateinit
        // field earlier throws. onCreate runs before onCreateView, so the order holds.
        regions = arguments?.getRegions() ?: emptyArray()
        // The field starts with the saved keyword, so a search survives recreation. Each change
        // refilters the full array rather than the current list.
        actionItem = ActionItem.Search(T("Регион..."), viewModel.keyword) { keyword ->
            viewModel.keyword = keyword
            adapter.regions = getFilteredRegions()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = FragmentRecyclerView(requireXContext()).also {
            it.setBackgroundColor(it.context.backgroundColor())
            it.layoutManager = LinearLayoutManager(it.context)
            // The adapter is built from the current filter, so a restored keyword applies as soon
            // as the list appears.
            it.adapter = Adapter(getFilteredRegions())
        }
        return list
    }

    /**
     * This relies on the root view being the RecyclerView built in onCreateView. It is only usable
     * between onCreateView and onDestroyView.
     */
    private val adapter: Adapter get() = (view as RecyclerView).adapter as Adapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val view : RecyclerView = view as RecyclerView
        // The scroll position takes priority over the selection. indexOrNullOf gives null when the
        // region is filtered out, and then no scroll happens.
        view.addOnScrollListener(scrollListener)
        (viewModel.viewedRegion ?: viewModel.selectedRegion)?.let { region ->
            (this.adapter.regions.indexOrNullOf(region))?.let { index ->
                view.scrollToPosition(index)
            }
        }
    }

    /**
     * The same listener field is attached to every new view, so it is detached from the outgoing
     * one here.
     */
    override fun onDestroyView() {
        (view as RecyclerView).removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // This takes the first fully visible row, or else the first partly visible one, or
            // null on an empty list. For example, if row 3 is cut at the top and row 4 is fully
            // shown, viewedRegion becomes regions[4].
            viewModel.viewedRegion = ((this@RegionPickerFragment.view as RecyclerView).layoutManager as LinearLayoutManager).let { layoutManager ->
                (layoutManager.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
                    ?: layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
                )?.let { index ->
                    adapter.regions[index]
                }
            }
        }
    }

    private inner class Adapter(initialRegions: List<EdoRegion>) : RecyclerView.Adapter<PlainCellViewHolder>() {
        /**
         * Every assignment rebinds the whole list, since a search can change any row.
         */
        var regions = initialRegions
            set(value) {
                field = value
                @SuppressLint("NotifyDataSetChanged")
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            return regions.size
        }
        /**
         * There is only one view type, because every row is a RegionView.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainCellViewHolder {
            return PlainCellViewHolder(RegionView(parent.context)).also {
                it.background = BackgroundColor.DEFAULT
            }
        }

        private fun getRegionView(viewHolder: PlainCellViewHolder) = viewHolder.contentView as RegionView

        override fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {
            val region = this.regions[position]
            getRegionView(holder).also {
                it.name = region.name
                it.code = region.code
                holder.separator = it.preferredSeparatorInsets
                // The checkmark follows equality with the view model's selection, so it stays
                // correct across filtering and rebinding.
                holder.indicator = if (region == viewModel.selectedRegion) {
                    CellIndicator.CHECKMARK
                } else {
                    CellIndicator.EMPTY
                }
                holder.setOnClickHandler {
                    handleSelectRegion(region)
                }
            }
        }
        /**
         * Tapping the already selected region only republishes the result. Otherwise the old and
         * new rows are each notified with a Unit payload, so only those two redraw. The old index
         * is looked up before selectedRegion changes, because afterwards it could no longer be
         * found.
         */
        private fun handleSelectRegion(region: EdoRegion) {
            if (region == viewModel.selectedRegion) {
                handleRegionSelected()
                return
            }
            viewModel.selectedRegion?.let { selectedRegion ->
                this.regions.indexOrNullOf(selectedRegion)?.let { index ->
                    this.notifyItemChanged(index, Unit)
                }
            }
            viewModel.selectedRegion = region
            viewModel.selectedRegion?.let { selectedRegion ->
                this.regions.indexOrNullOf(selectedRegion)?.let { index ->
                    this.notifyItemChanged(index, Unit)
                }
            }
            handleRegionSelected()
        }
    }

    private fun handleRegionSelected() {
        // The region is written with setRegion, so the receiver reads it with getRegion under the
        // request key passed to build.
        setFragmentResult(
            requestKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: "",
            Bundle().also { bundle ->
                viewModel.selectedRegion?.let { region ->
                    bundle.setRegion(region)
                }
            }
        )
    }

    /**
     * modelClass is ignored, so this factory always builds a FragmentViewModel.
     */
    @JvmInline
    value class FragmentViewModelFactory(private val selectedRegion: EdoRegion?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FragmentViewModel(
                selectedRegion = selectedRegion
            ) as T
        }
    }
    /**
     * Holds the state that must outlive the view and configuration changes: the selection, the
     * scroll anchor and the search keyword.
     */
    data class FragmentViewModel(
        var selectedRegion: EdoRegion? = null,

        var viewedRegion: EdoRegion? = null,

        var keyword: String? = null,
    ) : ViewModel()

}
