/*
 * Wraps each kind of form row view in a RecyclerView view holder. createHolder maps an integer
 * view type from 1 to 12 to a private holder subclass that builds its view from the Context.
 * bindItem then pushes the matching FormItem payload into that view. The view type and the
 * FormItem subtype must agree, because every non-empty bindItem casts both the itemView and the
 * FormItem and throws ClassCastException on a mismatch. Every view gets full-width, content-height
 * layout params, and only the two button holders add form item padding, which requires a
 * SceneContext.
 */
package idpoint.impl_window.common.form

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.form.item_view.CandidateItemFormView
import idpoint.impl_window.common.form.item_view.DelayedControlItemFormView
import idpoint.impl_window.common.form.item_view.InputFieldItemView
import idpoint.impl_window.common.form.item_view.LockedButtonItemView
import idpoint.impl_window.common.form.item_view.MessageItemFormView
import idpoint.impl_window.common.form.item_view.NumericFieldItemFormView
import idpoint.impl_window.common.form.item_view.PasswordFieldItemView
import idpoint.impl_window.common.form.item_view.PlainButtonItemFormView
import idpoint.impl_window.common.form.item_view.RuphoneFieldItemFormView
import idpoint.impl_window.common.form.item_view.SpaceItemFormView
import idpoint.impl_window.common.form.item_view.TextItemView

import iit.trustx.helper.padding
import iit.trustx.helper.setPadding

internal abstract class FormItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
    /**
     * Replaces whatever layout params the view had with full width and wrap-content height, so
     * every row spans the list's width and grows to fit its content.
     */
    init {
        view.layoutParams= ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    abstract fun bindItem(formItem: FormItem)

    companion object {
        // Numbers 1 to 12 follow the alphabetical order of the holder classes below. Any other
        // value, including 0 or a negative number, throws IllegalStateException, so a new item
        // kind needs both a new branch here and a new holder.
        fun createHolder(context: Context, viewType: Int): FormItemViewHolder {
            return when (viewType) {
                1 -> ButtonItemViewHolder(context)
                2 -> CandidateItemViewHolder(context)
                3 -> DelayedControlItemViewHolder(context)
                4 -> InputFieldItemViewHolder(context)
                5 -> LockedButtonItemViewHolder(context)
                6 -> MessageItemViewHolder(context)
                7 -> NumericFieldItemViewHolder(context)
                8 -> PasswordFieldItemViewHolder(context)
                9 -> PlainButtonItemViewHolder(context)
                10 -> RuphoneFieldItemViewHolder(context)
                11 -> SpaceItemViewHolder(context)
                12 -> TextItemViewHolder(context)
                else -> throw IllegalStateException("Неверный тип элемента в RecyclerView")
            }
        }
    }

    /**
     * Button rows get the form item padding once, at construction. context.layoutFormItemPadding
     * casts the context to SceneContext, so passing any other Context throws here rather than at
     * bind time.
     */
    private class ButtonItemViewHolder(context: Context): FormItemViewHolder(
        ButtonItemView(context).apply {
            setPadding(context.layoutFormItemPadding)
        }
    ) {
        // Assigning item is what hands the button data to the view. Any FormItem other than
        // FormItem.Button throws ClassCastException.
        override fun bindItem(formItem: FormItem) {
            (itemView as ButtonItemView).item = (formItem as FormItem.Button).item
        }
    }

    private class CandidateItemViewHolder(context: Context): FormItemViewHolder(
        CandidateItemFormView(context)
    ) {
        override fun bindItem(formItem: FormItem) {
            (itemView as CandidateItemFormView).item = (formItem as FormItem.Candidate).item
        }
    }

    private class DelayedControlItemViewHolder(context: Context): FormItemViewHolder(
        DelayedControlItemFormView(context)
    ) {
        override fun bindItem(formItem: FormItem) {
            (itemView as DelayedControlItemFormView).item = (formItem as FormItem.DelayedControl).item
        }
    }

    private class InputFieldItemViewHolder(context: Context): FormItemViewHolder(
        InputFieldItemView(context)
    ) {
        /**
         * Passes the FormItem.Input's optionsAndItem through as a single value, so the view
         * receives both parts together on every bind.
         */
        override fun bindItem(formItem: FormItem) {
            (itemView as InputFieldItemView).optionsAndItem = (formItem as FormItem.Input).optionsAndItem
        }
    }

    /**
     * Follows the same padding rule as the Button holder, so this constructor also requires a
     * SceneContext.
     */
    private class LockedButtonItemViewHolder(context: Context): FormItemViewHolder(
        LockedButtonItemView(context).apply {
            setPadding(context.layoutFormItemPadding)
        }
    ) {
        override fun bindItem(formItem: FormItem) {
            (itemView as LockedButtonItemView).item = (formItem as FormItem.LockedButton).item
        }
    }

    private class MessageItemViewHolder(context: Context): FormItemViewHolder(
        MessageItemFormView(context)
    ) {
        /**
         * Passes styleAndItem through unchanged. Any FormItem that is not FormItem.Message throws
         * ClassCastException.
         */
        override fun bindItem(formItem: FormItem) {
            (itemView as MessageItemFormView).styleAndItem = (formItem as FormItem.Message).styleAndItem
        }
    }

    private class NumericFieldItemViewHolder(context: Context): FormItemViewHolder(
        NumericFieldItemFormView(context)
    ) {
        override fun bindItem(formItem: FormItem) {
            (itemView as NumericFieldItemFormView).optionsAndItem = (formItem as FormItem.Numeric).optionsAndItem
        }
    }

    private class PasswordFieldItemViewHolder(context: Context): FormItemViewHolder(
        PasswordFieldItemView(context)
    ) {
        override fun bindItem(formItem: FormItem) {
            (itemView as PasswordFieldItemView).item = (formItem as FormItem.Password).item
        }
    }

    private class PlainButtonItemViewHolder(context: Context): FormItemViewHolder(
        PlainButtonItemFormView(context)
    ) {
        override fun bindItem(formItem: FormItem) {
            (itemView as PlainButtonItemFormView).behaviorAndItem = (formItem as FormItem.PlainButton).behaviorAndItem
        }
    }

    private class RuphoneFieldItemViewHolder(context: Context): FormItemViewHolder(
        RuphoneFieldItemFormView(context)
    ) {
        override fun bindItem(formItem: FormItem) {
            (itemView as RuphoneFieldItemFormView).item = (formItem as FormItem.Ruphone).item
        }
    }

    private class SpaceItemViewHolder(context: Context): FormItemViewHolder(
        SpaceItemFormView(context)
    ) {
        /**
         * Space rows carry no data, so binding does nothing and never checks the formItem. Any
         * FormItem subtype passes without error.
         */
        override fun bindItem(formItem: FormItem) {
        }
    }

    private class TextItemViewHolder(context: Context): FormItemViewHolder(
        TextItemView(context)
    ) {
        override fun bindItem(formItem: FormItem) {
            (itemView as TextItemView).item = (formItem as FormItem.Text).item
        }
    }
}
