/*
 * Shows a searchable list of units passed in through fragment arguments, marks the selected one
 * with a checkmark and sends the choice back through the fragment result API. build puts the
 * request key, product id, unit array and optional current unit into the arguments. onCreate reads
 * the units and connects the search action to the adapter filter. The view model keeps the
 * selection, the top visible unit and the search keyword when the view is rebuilt. A scroll
 * listener records the top visible unit so that onViewCreated can scroll back to it, or else to
 * the selected unit.
 */
package idpoint.impl_window.window.document_form.form_picker

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain.edo.EdoUnit
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.window.document_form.productId
import idpoint.impl_window.window.document_form.productId
import iit.trustlib.helper.indexOrNullOf
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.view.FragmentRecyclerView

class UnitPickerFragment : Fragment(), ActionOwner, TitleOwner {
    override lateinit var actionItem: ActionItem
    private lateinit var units: Array<EdoUnit>
    /**
     * The factory seeds the selection from the UNIT argument only when the view model is first
     * created. After that, such as after a configuration change, the stored selection takes
     * precedence over the arguments.
     */
    private val viewModel: FragmentViewModel by viewModels(
        factoryProducer = { FragmentViewModelFactory(arguments?.getUnit()) }
    )

    data class FragmentViewModel(
        var selectedUnit: EdoUnit? = null,
        var viewedUnit: EdoUnit? = null,
        var keyword: String? = null,
    ) : ViewModel()

    @JvmInline
    value class FragmentViewModelFactory(private val selectedUnit: EdoUnit?) : ViewModelProvider.Factory {

        // Always builds a FragmentViewModel whatever class is asked for, which matches the single
        // viewModels request above.
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FragmentViewModel(selectedUnit = selectedUnit) as T
    }

    companion object {
        private const val UNITS_KEY = "UNITS"
        private const val UNIT_KEY = "UNIT"

        /**
         * When currentUnit is null the UNIT key is left out, so getUnit returns null and no row
         * starts checked.
         */
        fun build(
            resultRequestKey: String,
            productId: Int,
            units: List<EdoUnit>,
            currentUnit: EdoUnit? = null,
        ): UnitPickerFragment {
            val fragment = UnitPickerFragment()

            val bundle = bundleWithResultRequestKey(resultRequestKey)
            bundle.productId = productId
            bundle.setUnits(units.toTypedArray())
            if (currentUnit != null) {
                bundle.setUnit(currentUnit)
            }

            fragment.arguments = bundle

            return fragment
        }

        private fun Bundle.setUnit(value: EdoUnit) {
            this.putParcelable(UNIT_KEY, value)
        }

        /**
         * From API 33 the typed getParcelable is used. Older versions use the untyped call, and
         * the safe cast turns a value of the wrong type into null.
         */
        fun Bundle.getUnit(): EdoUnit? =
            if (Build.VERSION.SDK_INT >= 33) {
                getParcelable(UNIT_KEY, EdoUnit::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(UNIT_KEY) as? EdoUnit
            }

        /**
         * On older APIs, elements that are not EdoUnit are dropped. A missing key gives an empty
         * array on either path.
         */
        private fun Bundle.getUnits(): Array<EdoUnit> =
            if (Build.VERSION.SDK_INT >= 33) {
                getParcelableArray(UNITS_KEY, EdoUnit::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArray(UNITS_KEY)?.mapNotNull { it as? EdoUnit }?.toTypedArray()
            } ?: emptyArray()

        private fun Bundle.setUnits(value: Array<EdoUnit>) {
            this.putParcelableArray(UNITS_KEY, value)
        }
    }

    override val title: String get() =
        T("Выберите ед. измерения")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments give an empty unit list rather than failing.
        units = arguments?.getUnits() ?: emptyArray()

        // The search callback stores the keyword in the view model so that it survives view
        // recreation. It then replaces the adapter's list with the newly filtered one.
        actionItem = ActionItem.Search(
            T("Ед. измерения..."),
            keyword = viewModel.keyword,
        ) { keyword ->
            viewModel.keyword = keyword
            unitsAdapter.units = getFilteredUnits()
        }
    }

    private inner class Adapter(units: List<EdoUnit>) : RecyclerView.Adapter<PlainCellViewHolder>() {
        /**
         * Each assignment calls notifyDataSetChanged, so every keyword change rebinds the whole
         * visible list.
         */
        var units: List<EdoUnit> = units
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int =
            units.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainCellViewHolder {
            val cellContent = UnitView(parent.context)
            val viewHolder = PlainCellViewHolder(cellContent)
            viewHolder.background = BackgroundColor.DEFAULT

            return viewHolder
        }

        private val PlainCellViewHolder.unitView: UnitView
            get() = contentView as UnitView

        override fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {
            val unit = units[position]
            val unitView = holder.unitView

            unitView.name = unit.name
            unitView.code = unit.shortName
            holder.separator = unitView.preferredSeparatorInsets
            // Rows are matched by code, so a unit from the arguments is checked whenever its code
            // equals the selected one's code.
            holder.indicator = if (unit.code == viewModel.selectedUnit?.code) {
                CellIndicator.CHECKMARK
            } else {
                CellIndicator.EMPTY
            }
            holder.setOnClickHandler { handleSelectUnit(unit) }
        }

        /**
         * Tapping the already selected unit only sends the result again. Otherwise the old and new
         * rows are looked up in the current, possibly filtered, list and refreshed with a Unit
         * payload. A row that is filtered out has no index and is skipped.
         */
        private fun handleSelectUnit(unit: EdoUnit) {
            if (unit == viewModel.selectedUnit) {
                handleUnitSelected()
                return
            }

            viewModel.selectedUnit
                ?.let { currentUnit -> units.indexOrNullOf(currentUnit) }
                ?.let { index -> notifyItemChanged(index, Unit) }

            viewModel.selectedUnit = unit

            viewModel.selectedUnit
                ?.let { currentUnit -> units.indexOrNullOf(currentUnit) }
                ?.let { index -> notifyItemChanged(index, Unit) }

            handleUnitSelected()
        }

        override fun getItemViewType(position: Int): Int = 0
    }

    /**
     * Casts the fragment's view, so it works only between onCreateView and onDestroyView.
     */
    private val unitsAdapter: Adapter
        get() = (view as RecyclerView).adapter as Adapter

    /**
     * The literal "UNIT" equals UNIT_KEY, so receivers can read the result with getUnit. With no
     * selection the bundle holds only the product id. A missing product id becomes 0 and a missing
     * request key becomes an empty string.
     */
    private fun handleUnitSelected() {
        val unit = viewModel.selectedUnit
        val result = unit?.let { bundleOf("UNIT" to it) } ?: Bundle()
        val product = arguments?.productId ?: 0
        val requestKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: ""
        result.productId = product
        setFragmentResult(requestKey, result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRecyclerView(requireXContext()).apply {
            setBackgroundColor(context.backgroundColor())
            layoutManager = LinearLayoutManager(context)
            // Built from the current keyword, so a restored search shows the filtered list
            // straight away.
            adapter = Adapter(getFilteredUnits())
        }

    /**
     * A null keyword returns every unit. A keyword such as "кг" keeps units whose name or short
     * name contains it in any letter case. An empty keyword matches everything, because
     * contains("") is true.
     */
    private fun getFilteredUnits(): List<EdoUnit> {
        val keyword = viewModel.keyword ?: return units.toList()
        return units
            .filter { unit -> unit.isSatisfied(keyword) }
    }

    /**
     * A unit whose name and short name are both null never matches a keyword.
     */
    private fun EdoUnit.isSatisfied(keyword: String): Boolean =
        name?.contains(keyword, ignoreCase = true) == true ||
                shortName?.contains(keyword, ignoreCase = true) == true

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = (view as RecyclerView).layoutManager as LinearLayoutManager
            // Uses the first fully visible row if there is one, otherwise the first partly visible
            // row. If neither exists, index is null and viewedUnit is cleared.
            val index = layoutManager.findFirstCompletelyVisibleItemPosition()
                .takeIf { it != RecyclerView.NO_POSITION }
                ?: layoutManager.findFirstVisibleItemPosition()
                    .takeIf { it != RecyclerView.NO_POSITION }

            // The index refers to the adapter's current filtered list, not to the full units
            // array.
            viewModel.viewedUnit = index?.let { index -> unitsAdapter.units[index] }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).addOnScrollListener(scrollListener)

        // The last viewed unit wins over the selection, so the list returns to where the user
        // scrolled. If neither is set, or the unit is not found in the filtered list, no scroll
        // happens.
        val unit = viewModel.viewedUnit
            ?: viewModel.selectedUnit
            ?: return
        val index = unitsAdapter.units.indexOrNullOf(unit) ?: return
        view.scrollToPosition(index)
    }

    /**
     * The listener is removed before super, while view still refers to the RecyclerView.
     */
    override fun onDestroyView() {
        (view as RecyclerView).removeOnScrollListener(scrollListener)

        super.onDestroyView()
    }
}
