/*
 * Lets the user edit one address on a screen pushed onto a navigation hierarchy. The starting
 * address and the selectable regions travel in the arguments bundle. A view model factory turns
 * them into a mutable address that outlives view recreation. When the view reports a change, the
 * whole address is sent back under the caller's result key. Choosing a region pushes a region
 * picker, and its result pops the picker and sets the region in the view.
 */
package idpoint.impl_window.window.document_form.form_picker

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoRegion
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.helper.resultRequestKey
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.window.document_form.form_view.MutableAddress
import idpoint.impl_window.window.document_form.form_view.toEdoFormAddress
import idpoint.impl_window.window.document_form.form_view.toMutableAddress
import iit.trustx.common.TitleOwner

class AddressEditorFragment : Fragment(), TitleOwner {
    override val title: String get() = T("Адрес")

    class FragmentViewModelFactory(
        private val address: EdoFormAddress?,
        private val regions: Array<EdoRegion>?
    ) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A missing address argument yields an empty MutableAddress, so the editor still
            // opens.
            val address = address?.toMutableAddress() ?: MutableAddress()
            val region = address.region

            // Replace the stored region with the matching instance from the available regions
            if (region != null)
                // Matching is by code against the supplied list, so a stored region whose code is
                // absent, or a null list, leaves the address with no region.
                address.region = regions?.firstOrNull { x -> x.code == region.code }
            return FragmentViewModel(address) as T
        }
    }

    /**
     * The view edits this address in place, so unsent edits survive view recreation as long as the
     * fragment's view model store lives.
     */
    data class FragmentViewModel(val address: MutableAddress) : ViewModel()

    /**
     * The factory runs only when no view model exists yet, so the arguments are read into it once.
     */
    private val viewModel: FragmentViewModel
            by viewModels {
                FragmentViewModelFactory(
                    arguments?.getAddress(),
                    arguments?.getRegions()
                )
            }

    companion object {
        private const val ADDRESS_KEY = "ADDRESS"
        private const val REGIONS_KEY = "REGIONS"

        fun build(
            resultRequestKey: String,
            address: EdoFormAddress,
            regions: List<EdoRegion>
        ) =
            AddressEditorFragment().apply {
                arguments =
                    bundleWithResultRequestKey(resultRequestKey).apply {
                        setAddress(address)
                        // The list is stored as a parcelable array, which is what getRegions reads
                        // back.
                        setRegions(regions.toTypedArray())
                    }
            }

        private fun Bundle.setAddress(value: EdoFormAddress) {
            putParcelable(ADDRESS_KEY, value)
        }

        /**
         * Below API 33 the untyped array is filtered to EdoRegion elements, dropping anything
         * else; a missing key gives an empty array instead of null.
         */
        private fun Bundle.getRegions(): Array<EdoRegion> {
            val list =
                if (Build.VERSION.SDK_INT < 33) @Suppress("DEPRECATION") getParcelableArray(
                    REGIONS_KEY
                )?.filterIsInstance(
                    EdoRegion::class.java
                )?.toTypedArray() else
                    getParcelableArray(REGIONS_KEY, EdoRegion::class.java)

            return list ?: emptyArray()
        }

        private fun Bundle.setRegions(value: Array<EdoRegion>) {
            putParcelableArray(REGIONS_KEY, value)
        }

        /**
         * Below API 33 the safe cast makes a value of another type return null, just like a
         * missing key.
         */
        fun Bundle.getAddress(): EdoFormAddress? {
            return if (Build.VERSION.SDK_INT < 33) @Suppress("DEPRECATION") getParcelable<Parcelable>(
                ADDRESS_KEY
            ) as? EdoFormAddress else
                getParcelable(ADDRESS_KEY, EdoFormAddress::class.java)
        }
    }

    /**
     * Sending to the picker and listening for its answer both derive the key through this call, so
     * they always agree.
     */
    private fun getSelectRegionResultKey(fragment: Fragment) = fragment.resultRequestKey(
        "SELECT_REGION_RESULT"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AddressEditorView(requireXContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as AddressEditorView).also { v ->
            v.address = viewModel.address
            // A missing key argument falls back to an empty key. The address goes under
            // ADDRESS_KEY, which getAddress can read back.
            v.addressChangedHandler = {
                val resultRequestKey = (arguments ?: Bundle.EMPTY).getString("RESULT_REQUEST_KEY_ARGUMENT") ?: ""
                setFragmentResult(resultRequestKey, bundleOf(Pair(ADDRESS_KEY, viewModel.address.toEdoFormAddress())))
            }
            // Regions are reread from the arguments, not the view model, and the current selection
            // is passed so the picker can show it.
            v.needsSelectRegion = { selectedRegion ->
                val regions = arguments?.getRegions()?.toList() ?: emptyList()
                this.getHierarchyController()?.pushToHierachy(
                    RegionPickerFragment.build(
                        getSelectRegionResultKey(this),
                        regions,
                        selectedRegion
                    ), animated = true
                )
            }

            // The listener is registered again whenever the view is created.
            setFragmentResultListener(getSelectRegionResultKey(this)) { _, bundle ->
                this.getHierarchyController()?.popHierarchy(this, animated = true)
                // The picker is already popped here, so a null region just closes it without
                // changing the address.
                val region = with(RegionPickerFragment) { bundle.getRegion() }
                if (region != null) {
                    (requireView() as AddressEditorView).setSelectedRegion(region)
                }
            }
        }

    }
}
