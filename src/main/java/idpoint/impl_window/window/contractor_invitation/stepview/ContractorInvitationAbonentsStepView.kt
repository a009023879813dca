/*
 * Shows a list of abonents in a RecyclerView, followed by an annotation row and a last row, and
 * reports the chosen abonent through abonentDidSelectHandler. Assigning abonents reloads every
 * row. The number of abonents sets the layout: with one abonent there is a single row, an
 * annotation and an "invite" button; with several, each row has its own invitation button, and the
 * last row is empty. With none, both extra rows are empty.
 */
package idpoint.impl_window.window.contractor_invitation.stepview

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain.edo.EdoAbonent
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget_sheet.setupSheetButtonPadding
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.setPadding
import iit.trustx.view.FragmentRecyclerView

internal class ContractorInvitationAbonentsStepView(context: Context) : FragmentRecyclerView(context) {

    /**
     * The setter casts adapter to Adapter, which holds because init assigns it; the initial
     * emptyList() does not run the setter.
     */
    var abonents: List<EdoAbonent> = emptyList()
        set(value) {
            field = value
            (adapter as Adapter).updateAbonents()
        }

    var abonentDidSelectHandler: ((EdoAbonent) -> Unit)? = null

    /**
     * Bound only when exactly one abonent exists, so firstOrNull() picks that abonent; with an
     * empty list the tap does nothing.
     */
    private val selectItem = ButtonItem().apply {
        handler = {
            abonents.firstOrNull()?.let { abonent ->
                abonentDidSelectHandler?.invoke(abonent)
            }
        }
        title.value = T("Пригласить")
    }

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
    }

    /**
     * The ordinals serve as view types, and onCreateViewHolder maps them back through entries, so
     * both sides stay consistent.
     */
    private enum class Cell { ABONENT, BUTTON, ANNOTATION, EMPTY }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        fun updateAbonents() {
            notifyDataSetChanged()
        }

        // Abonent rows, followed by an annotation row and a button row
        override fun getItemCount(): Int = abonents.size + 2

        /**
         * Example: with 2 abonents, positions 0–1 are ABONENT, 2 is ANNOTATION and 3 is EMPTY;
         * with 1, they are ABONENT, ANNOTATION, BUTTON; with 0, both positions are EMPTY.
         */
        override fun getItemViewType(position: Int): Int {
            val abonentCount = abonents.size
            return when {
                position == abonentCount -> (if (abonents.isNotEmpty()) Cell.ANNOTATION else Cell.EMPTY).ordinal
                // Because the count is size + 2, only the last position reaches this branch.
                position > abonentCount -> (if (abonents.size == 1) Cell.BUTTON else Cell.EMPTY).ordinal
                else -> Cell.ABONENT.ordinal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (Cell.entries[viewType]) {
                Cell.ABONENT -> PlainCellViewHolder(AbonentView(parent.context))
                Cell.BUTTON -> PlainCellViewHolder(ButtonItemView(parent.context).apply { setupSheetButtonPadding() })
                Cell.ANNOTATION -> PlainCellViewHolder(AppCompatTextView(parent.context).apply { setupAnnotationAppearance(this) })
                Cell.EMPTY -> CellEmptyViewHolder(parent.context)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val abonentCount = abonents.size

            when {
                // The early returns here and below match the EMPTY cases of getItemViewType, so
                // the PlainCellViewHolder casts never meet a CellEmptyViewHolder.
                position == abonentCount -> {
                    if (abonents.isEmpty()) return

                    holder as PlainCellViewHolder

                    val textView = holder.contentView as AppCompatTextView
                    textView.text = if (abonents.size == 1)
                        annotationSingleAbonent else annotationMultipleAbonents
                }

                position > abonentCount -> {
                    if (abonents.size != 1) return

                    holder as PlainCellViewHolder

                    val buttonItemView = holder.contentView as ButtonItemView
                    buttonItemView.item = selectItem
                }

                else -> {
                    holder as PlainCellViewHolder

                    val abonentView = holder.contentView as AbonentView
                    holder.separator = abonentView.preferredSeparatorInsets
                    // Row buttons appear only for several abonents; a single abonent is invited
                    // through the separate button row instead.
                    abonentView.isInvitationButtonAvailable = abonents.size > 1

                    val abonent = abonents[position]
                    abonentView.bindAbonent(abonent)

                    // The handler is reassigned on every bind, so a recycled view reports the
                    // abonent at its current position.
                    abonentView.invitationHandler = {
                        abonentDidSelectHandler?.invoke(abonent)
                    }
                }
            }
        }
    }

    /**
     * These are getters, so T is called each time a row is bound.
     */
    private val annotationSingleAbonent: String
        get() = T("Для отправки приглашения контрагенту нажмите кнопку \"Пригласить\".")
    private val annotationMultipleAbonents: String
        get() = T("Контрагент работает с несколькими операторами ЭДО. Для отправки приглашения контрагенту, выберите из списка нужного оператора и нажмите кнопку \"Пригласить\".")

    private fun setupAnnotationAppearance(view: AppCompatTextView) {
        with(view) {
            gravity = Gravity.START
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            setTextColor(context.textColor(TextColor.SLAVE))
            setPadding(
                context.dpToPx(
                    when ((context as SceneContext).metric) {
                        Metric.NORMAL -> DPSize(12f, 8f)
                        Metric.WIDE -> DPSize(16f, 12f)
                    }
                )
            )
        }
    }
}
