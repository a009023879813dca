/*
 * Shows a contractor as a vertical list: a header with name and status, then an optional
 * requisites section and an optional employees section, then a space row and a last row with a
 * loading indicator or an empty cell. Each section is a title row followed by one grouped row per
 * entry. A null list omits its section, but an empty list still shows its title. The public
 * properties forward into the inner adapter. The adapter's count, view-type and bind methods each
 * rebuild the same position layout from those properties.
 */
package idpoint.impl_window.window.contractor.contractor_info_view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.cellPositionForItem
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.CellHeaderViewHolder
import idpoint.impl_window.common.widget.CellLoadingIndicatorViewHolder
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.GroupedCellViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder

public class ContractorInfoView(context: Context) : RecyclerView(context) {
    /**
     * The ordinals of these values serve as RecyclerView view types, and any other type falls back
     * to an empty cell.
     */
    private enum class Cell {
        HEADER, TITLE, REQUISITE, EMPLOYEE, LOADING, SPACE, EMPTY
    }

    /**
     * Name and status are stored in the adapter, which refreshes only the header row when they
     * change.
     */
    var name: String?
        get() = (adapter as Adapter).name
        set(value) {
            (adapter as Adapter).name = value
        }

    var status: StickerWithTitle?
        get() = (adapter as Adapter).status
        set(value) {
            (adapter as Adapter).status = value
        }

    /**
     * The field is set before notifying because the adapter reads this property when it recounts.
     * A full refresh is used because the list's length shifts every later position.
     */
    var requisites: List<Pair<String, String>>? = null
        set(value) {
            field = value
            (adapter as Adapter).updateRequisites()
        }

    var employees: List<String>? = null
        set(value) {
            field = value
            (adapter as Adapter).updateEmployees()
        }

    /**
     * Setting the same value again returns early, so the last row is not rebound.
     */
    var isLoading = false
        set(value) {
            if (value == field) {
                return
            }

            field = value
            (adapter as Adapter).updateLoading()
        }

    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))

        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        // With no item animator, row changes and header refreshes appear without animation.
        itemAnimator = null
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var name: String? = null
            set(value) {
                field = value
                // Row 0 is always the header, and the Unit payload asks for a partial rebind of
                // that row only.
                notifyItemChanged(0, Unit)
            }

        var status: StickerWithTitle? = null
            set(value) {
                field = value
                notifyItemChanged(0, Unit)
            }

        fun updateRequisites() {
            notifyDataSetChanged()
        }

        fun updateEmployees() {
            notifyDataSetChanged()
        }

        fun updateLoading() {
            // The last row is always the loading or empty cell. Toggling the flag rebinds only
            // that row, which switches its view type between LOADING and EMPTY.
            notifyItemChanged(itemCount - 1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                Cell.HEADER.ordinal -> PlainCellViewHolder(ContractorInfoHeaderView(parent.context)).apply {
                    background = BackgroundColor.DEFAULT
                }
                Cell.TITLE.ordinal -> CellHeaderViewHolder(parent.context)
                Cell.REQUISITE.ordinal -> GroupedCellViewHolder(ContractorInfoFieldView(parent.context))
                Cell.EMPLOYEE.ordinal -> GroupedCellViewHolder(ContractorInfoFieldView(parent.context))
                Cell.LOADING.ordinal -> CellLoadingIndicatorViewHolder(parent.context)
                Cell.SPACE.ordinal -> CellSpaceViewHolder(parent.context)
                else -> CellEmptyViewHolder(parent.context)
            }
        }

        /**
         * Example: 2 requisites and 3 employees give 3 + 1 + 4 + 2 = 10 rows.
         */
        override fun getItemCount(): Int {
            var count = 0

            requisites?.let { requisites ->
                count += requisites.size + 1
            }

            // Header
            count += 1

            employees?.let { employees ->
                count += employees.size + 1
            }

            // Space and the trailing loading/empty cell
            count += 2

            return count
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return Cell.HEADER.ordinal
            }

            // Sections are walked in order, and each section's rows are subtracted so pos becomes
            // relative to the next section. With 2 requisites and 3 employees, the rows are: 0
            // header, 1 title, 2–3 requisites, 4 title, 5–7 employees, 8 space, 9 loading or
            // empty.
            var pos = position

            requisites?.let { requisites ->
                if (pos == 1) {
                    return Cell.TITLE.ordinal
                }

                // Once the title row is removed, pos runs from 1 to size inside the section, so
                // the item index is pos - 1.
                pos -= 1

                if (pos <= requisites.size) {
                    return Cell.REQUISITE.ordinal
                }

                pos -= requisites.size
            }

            employees?.let { employees ->
                if (pos == 1) {
                    return Cell.TITLE.ordinal
                }

                pos -= 1

                if (pos <= employees.size) {
                    return Cell.EMPLOYEE.ordinal
                }

                pos -= employees.size
            }

            // After both sections, 1 is the space row and 2 is the trailing row.
            if (pos == 1) {
                return Cell.SPACE.ordinal
            }

            return when {
                isLoading -> Cell.LOADING.ordinal
                else -> Cell.EMPTY.ordinal
            }
        }

        /**
         * This repeats the position walk of getItemViewType, so each holder is cast to the type
         * created for that row. Space, loading and empty rows need no binding and fall through.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == 0) {
                val plainHolder = holder as PlainCellViewHolder

                (plainHolder.contentView as ContractorInfoHeaderView).title = name
                (plainHolder.contentView as ContractorInfoHeaderView).status = status

                return
            }

            var pos = position

            requisites?.let { requisites ->
                if (pos == 1) {
                    holder as CellHeaderViewHolder

                    holder.text = T("Реквизиты")

                    return
                }
                pos -= 1

                if (pos <= requisites.size) {
                    holder as GroupedCellViewHolder

                    // cellPositionForItem receives the zero-based item index and the section size.
                    holder.position = cellPositionForItem(pos - 1, requisites.size)

                    (holder.contentView as ContractorInfoFieldView).title = requisites[pos - 1].first
                    (holder.contentView as ContractorInfoFieldView).info = requisites[pos - 1].second

                    return
                }

                pos -= requisites.size
            }

            employees?.let { employees ->
                if (pos == 1) {
                    holder as CellHeaderViewHolder

                    holder.text = T("Сотрудники")

                    return
                }
                pos -= 1

                if (pos <= employees.size) {
                    holder as GroupedCellViewHolder

                    holder.position = cellPositionForItem(pos - 1, employees.size)

                    (holder.contentView as ContractorInfoFieldView).title = employees[pos - 1]

                    return
                }
            }
        }
    }
}
