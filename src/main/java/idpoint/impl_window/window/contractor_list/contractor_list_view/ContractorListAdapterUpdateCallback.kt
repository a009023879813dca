/*
 * Passes list-diff results from the adapter's AsyncListDiffer on to the RecyclerView notify
 * methods. Every event is dropped while the adapter is swapping to or from an empty list, because
 * that path follows submitList with notifyDataSetChanged.
 */
package idpoint.impl_window.window.contractor_list.contractor_list_view

import androidx.recyclerview.widget.ListUpdateCallback

internal class ContractorListAdapterUpdateCallback(
    private val adapter: ContractorListView.Adapter
): ListUpdateCallback {
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // Differ positions map directly to adapter rows because contractor rows start at index 0.
        if (adapter.inEmptyContractorsUpdate) return
        adapter.notifyItemRangeChanged(position, count, payload)
    }
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        if (adapter.inEmptyContractorsUpdate) return
        adapter.notifyItemMoved(fromPosition, toPosition)
    }
    override fun onInserted(position: Int, count: Int) {
        if (adapter.inEmptyContractorsUpdate) return
        adapter.notifyItemRangeInserted(position, count)
    }
    override fun onRemoved(position: Int, count: Int) {
        if (adapter.inEmptyContractorsUpdate) return
        adapter.notifyItemRangeRemoved(position, count)
    }
}
