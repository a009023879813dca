/*
 * Shows a fixed, eight-row RecyclerView form for sending an unformalized document. The rows are
 * the document name, a "signature required" switch, a customer picker and a create button. Scheme
 * fixes the row order, and each entry's ordinal is its adapter position. Cell names the view
 * kinds, and its ordinal is the view type. Setting name, customer or isSignatureRequired rebinds
 * only that one row. User actions leave through handler lambdas, and the create button is enabled
 * only while customer is non-null. selfChangingValues stops a switch change made by the user from
 * rebinding the switch's own row.
 */
package idpoint.impl_window.window.document_unformalized

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget.SwitchFieldView
import idpoint.impl_window.common.widget.cellTitleSeparatorInsets
import idpoint.impl_window.common.widget.setupCellTitleAppearance
import idpoint.impl_window.common.widget_sheet.SheetLabelField
import idpoint.impl_window.window.document_form.form_view.FormHeaderViewHolder
import iit.trustx.view.FragmentRecyclerView

internal class DocumentUnformalizedView(context: Context) : FragmentRecyclerView(context) {
    /**
     * Several Scheme rows can share one Cell. Both title rows use TITLE and both space rows use
     * SPACE, so their holders are interchangeable.
     */
    private enum class Cell {
        SPACE,
        NAME,
        SWITCH,
        TITLE,
        CONSUMER,
        BUTTON
    }

    /**
     * Reordering entries reorders the rows. getItemViewType and onBindViewHolder compare against
     * ordinals, so they follow the new order without edits.
     */
    private enum class Scheme {
        SPACE1,
        NAME,
        SIGN,
        CONSUMER_TITLE,
        CONSUMER,
        BUTTON_TITLE,
        BUTTON,
        SPACE2
    }

    /** Конфигурируемые свойства документа. */
    var name: String? = null
        set(value) {
            field = value
            (adapter as Adapter).updateName()
        }
    var customer: EdoContractorWithMainInfo? = null
        set(value) {
            field = value
            // The button state is recomputed on every assignment, including assigning null to
            // clear the customer, which disables the button.
            buttonItem.isDisabled.value = customer == null
            (adapter as Adapter).updateConsumer()
        }
    var needsSelectCustomerHandler: (() -> Unit)? = null
    var isSignatureRequired: Boolean = false
        set(value) {
            // Assigning the current value does nothing, so no row is rebound for it.
            if (value == field) {
                return
            }
            field = value
            // When the change comes from the switch itself, the switch already shows the new
            // value, so its row is not rebound while the switch is handling its own change.
            if (!selfChangingValues) {
                (adapter as Adapter).updateSign()
            }
        }
    /**
     * This flag is true only while the switch's change handler assigns isSignatureRequired.
     */
    private var selfChangingValues = false

    /** События, генерируемые фрагментом. */
    var sendDocumentHandler: ((customerId: String) -> Unit)? = null
    var signatureRequiredChangeHandler: ((isSignatureRequired: Boolean) -> Unit)? = null

    /**
     * A single ButtonItem is bound into the button row on each bind. Its isDisabled state and
     * handler therefore survive holder recycling.
     */
    private val buttonItem = ButtonItem().apply {
        title.value = T("Создать документ")
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun updateName() {
            // The non-null Unit payload asks for a partial update. This lets RecyclerView reuse
            // the bound holder instead of swapping in a change-animation copy.
            notifyItemChanged(Scheme.NAME.ordinal, Unit)
        }

        fun updateConsumer() {
            notifyItemChanged(Scheme.CONSUMER.ordinal, Unit)
        }

        fun updateSign() {
            notifyItemChanged(Scheme.SIGN.ordinal, Unit)
        }

        override fun getItemCount(): Int {
            return Scheme.entries.size
        }

        override fun getItemViewType(position: Int): Int {
            // For example, position 2 is Scheme.SIGN, which maps to Cell.SWITCH with view type 2.
            // Position 5 is BUTTON_TITLE, which maps to Cell.TITLE with view type 3, the same view
            // type as position 3.
            return when (Scheme.entries[position]) {
                Scheme.SPACE1 -> Cell.SPACE.ordinal
                Scheme.NAME -> Cell.NAME.ordinal
                Scheme.SIGN -> Cell.SWITCH.ordinal
                Scheme.CONSUMER_TITLE -> Cell.TITLE.ordinal
                Scheme.CONSUMER -> Cell.CONSUMER.ordinal
                Scheme.BUTTON_TITLE -> Cell.TITLE.ordinal
                Scheme.BUTTON -> Cell.BUTTON.ordinal
                Scheme.SPACE2 -> Cell.SPACE.ordinal
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Each Cell kind needs a branch here. The final throw is reached only if
            // getItemViewType returns a type that no branch handles.
            return if (viewType == Cell.SPACE.ordinal) {
                CellSpaceViewHolder(parent.context)
            } else if (viewType == Cell.NAME.ordinal) {
                PlainCellViewHolder(AppCompatTextView(parent.context).apply {
                    this.setupCellTitleAppearance()
                }).apply {
                    background = BackgroundColor.DEFAULT
                }
            } else if (viewType == Cell.SWITCH.ordinal) {
                PlainCellViewHolder(SwitchFieldView(parent.context)).apply {
                    background = BackgroundColor.DEFAULT
                }
            } else if (viewType == Cell.TITLE.ordinal) {
                FormHeaderViewHolder(parent.context)
            } else if (viewType == Cell.CONSUMER.ordinal) {
                PlainCellViewHolder(SheetLabelField(parent.context)).apply {
                    background = BackgroundColor.DEFAULT
                    indicator = CellIndicator.DISCLOSURE
                }
            } else if (viewType == Cell.BUTTON.ordinal) {
                PlainCellViewHolder(ButtonItemView(parent.context))
            } else {
                throw IllegalStateException("Неверный тип элемента в RecyclerView")
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // Rows are dispatched by position, so each branch casts the holder to the class that
            // onCreateViewHolder builds for that row's Cell.
            if (position == Scheme.SPACE1.ordinal) {
                // Пустая ячейка
            } else if (position == Scheme.NAME.ordinal) {
                holder as PlainCellViewHolder
                holder.separator = (holder.contentView as AppCompatTextView).cellTitleSeparatorInsets
                (holder.contentView as AppCompatTextView).text = name
            } else if (position == Scheme.SIGN.ordinal) {
                // The change handler is reassigned on each bind. The handler first updates the
                // property with selfChangingValues set, so no rebind happens. It clears the flag
                // and only then notifies signatureRequiredChangeHandler.
                holder as PlainCellViewHolder
                (holder.contentView as SwitchFieldView).title = T("Требует подписи")
                (holder.contentView as SwitchFieldView).isChecked = isSignatureRequired
                (holder.contentView as SwitchFieldView).isCheckedChangeHandler = { isChecked ->
                    this@DocumentUnformalizedView.selfChangingValues = true
                    this@DocumentUnformalizedView.isSignatureRequired = isChecked
                    this@DocumentUnformalizedView.selfChangingValues = false
                    this@DocumentUnformalizedView.signatureRequiredChangeHandler?.invoke(isChecked)
                }
            } else if (position == Scheme.CONSUMER_TITLE.ordinal) {
                (holder as FormHeaderViewHolder).text = T("Покупатель")
            } else if (position == Scheme.CONSUMER.ordinal) {
                // When customer is null, the row shows no text, so the placeholder appears and the
                // title falls back to "Покупатель". Once a customer is set, the title shows its
                // role's readable description.
                holder as PlainCellViewHolder
                (holder.contentView as SheetLabelField).textPlaceholder = T("Выберите контрагента")
                (holder.contentView as SheetLabelField).title = (customer?.mainInfo?.role?.readableDescription?.title
                    ?: T("Покупатель"))
                (holder.contentView as SheetLabelField).text = customer?.mainInfo?.name
                // This row only asks for a customer to be chosen. The chosen value must come back
                // through the customer property to update the row and the button.
                holder.setOnClickHandler { this@DocumentUnformalizedView.needsSelectCustomerHandler?.invoke() }
            } else if (position == Scheme.BUTTON_TITLE.ordinal) {
                (holder as FormHeaderViewHolder).text = null
            } else if (position == Scheme.BUTTON.ordinal) {
                holder as PlainCellViewHolder
                (holder.contentView as ButtonItemView).item = this@DocumentUnformalizedView.buttonItem
            } else if (position == Scheme.SPACE2.ordinal) {
                // Пустая ячейка
            } else {
                throw IllegalStateException("Неверный номер элемента в RecyclerView")
            }
        }
    }

    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))

        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()

        // Анимация изменения ячеек отключена
        (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // customer starts as null, so the button starts disabled. After that, the customer setter
        // keeps it in step.
        buttonItem.isDisabled.value = true
        // A local copy of customer lets the null check smart-cast. If no customer is set, a click
        // sends nothing. Only contractorId is passed on, and the signature flag travels separately
        // through signatureRequiredChangeHandler.
        buttonItem.handler = {
            val customer = customer
            if (customer != null) {
                sendDocumentHandler?.invoke(customer.contractorId)
            }
        }
    }
}
