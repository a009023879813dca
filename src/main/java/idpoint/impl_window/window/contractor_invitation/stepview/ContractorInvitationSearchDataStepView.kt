/*
 * Shows a scrollable form for entering contractor search parameters: a caption, a role picker that
 * expands into three choices, numeric fields that appear depending on the chosen role, and a
 * search button. The owner assigns `data`, and edits and role choices are then written straight
 * into that shared mutable object. After each change the view revalidates it to enable or disable
 * the button and calls `dataChangedHandler`. The button, or a DONE return key, passes the
 * validated object to `doneHandler`. Focus on a field that is not yet laid out is deferred and
 * applied after the next layout or scroll.
 */
package idpoint.impl_window.window.contractor_invitation.stepview

import idpoint.impl_window.common.form.RecyclerViewFocusDispatcher
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import idpoint.domain.idpoint.IDPointRole
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget_sheet.SheetFieldReturnKeyStyle
import idpoint.impl_window.common.widget_sheet.SheetItemField
import idpoint.impl_window.common.widget_sheet.SheetLabelField
import idpoint.impl_window.common.widget_sheet.SheetNumericField
import idpoint.impl_window.common.widget_sheet.setupSheetButtonPadding
import idpoint.impl_window.common.widget_sheet.setupSheetCaptionAppearance
import idpoint.impl_window.window.contractor_invitation.ContractorSearchMutableData

import iit.trustlib.helper.readinessForTemplate
import iit.trustx.dp.DPInsets
import iit.trustx.helper.isSuitableForInn
import iit.trustx.helper.isSuitableForInnle
import iit.trustx.view.FragmentRecyclerView

/**
 * Contractor search parameter input view
 */
internal class ContractorInvitationSearchDataStepView(context: Context) : FragmentRecyclerView(context) {

	/**
	 * The search parameters
	 */
	var data: ContractorSearchMutableData? = null
		set(value) {
			// Rows ROLE through KPP are rebound because their view types depend on the role, and
			// the button state is recomputed from the new object. Setting null disables the
			// button.
			field = value
			(adapter as Adapter).updateData()
			updateDoneButtonState()
		}

	/**
	 * The handler for changing the search parameters
	 */
	var dataChangedHandler: (() -> Unit)? = null

	/**
	 * The handler for completing the data input
	 */
	var doneHandler: ((ContractorSearchMutableData) -> Unit)? = null

	//region Implementation

	private val doneItem: ButtonItem = ButtonItem().apply {
		title.value = T("Поиск")
	}

	/**
	 * `doneItem` is already initialised here because property initialisers above run before this
	 * block.
	 */
	init {
		setBackgroundColor(context.backgroundColor())
		layoutManager = LinearLayoutManager(context)
		adapter = Adapter()
		addOnItemTouchListener(RecyclerViewFocusDispatcher(context))
		doneItem.handler = ::handleDoneButton
		// A field scrolled into view by `requestFocusFor` may only exist after scrolling, so a
		// pending focus request is retried here.
		setOnScrollChangeListener { _, _, _, _, _ ->
			(adapter as Adapter).requestFocusForCurrentPositionIfNeed()
		}
	}

	/**
	 * This is the other retry point for a deferred focus request. It runs after `requestFocusFor`
	 * calls `forceLayout`.
	 */
	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		super.onLayout(changed, l, t, r, b)
		(adapter as Adapter).requestFocusForCurrentPositionIfNeed()
	}

	/**
	 * On API 28 and above, a child that really gains focus collapses the role list. An open picker
	 * therefore closes as soon as the user starts typing in a field.
	 */
	override fun requestChildFocus(child: View, focused: View) {
		super.requestChildFocus(child, focused)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && focused.isFocused) {
			(adapter as Adapter).expandRole(false)
		}
	}

	/**
	 * Returns `data` only when every field the current role shows is filled. For INN and INNLE the
	 * value must be non-null, complete for its template and pass its suitability check. KPP only
	 * needs to be non-null and complete. Fields the role hides are not checked, so stale values
	 * left from an earlier role do not block the search. Example: with a role where only
	 * `isInnAvailable` is true, a null `inn` returns null and the button stays disabled.
	 */
	private fun checkAllData(): ContractorSearchMutableData? {
		val data = this.data ?: return null
		val (role, _, inn, innle, kpp) = data
		if (role.isInnAvailable) {
			val requires = inn ?: return null
			if (!requires.readinessForTemplate("X X X X X X X X X X X X")) return null
			if (!requires.isSuitableForInn()) return null
		}
		if (role.isInnleAvailable) {
			val requires = innle ?: return null
			if (!requires.readinessForTemplate("X X X X X X X X X X")) return null
			if (!requires.isSuitableForInnle()) return null
		}
		if (role.isKppAvailable) {
			val requires = kpp ?: return null
			if (!requires.readinessForTemplate("X X X X X X X X X")) return null
		}
		return this.data
	}

	private fun updateDoneButtonState() {
		doneItem.isDisabled.value = checkAllData() == null
	}

	private fun handleDoneButton() {
		clearFocus()
		(adapter as Adapter).expandRole(false)
		val data = checkAllData() ?: return
		doneHandler?.invoke(data)
	}

	/**
	 * These three flags decide whether a field row gets a real cell or an empty one. A null `data`
	 * or role hides all of them.
	 */
	private val isInnFieldAvailable get() = data?.role?.let { it.isInnAvailable } == true

	private val isInnleFieldAvailable get() = data?.role?.let { it.isInnleAvailable } == true

	private val isKppFieldAvailable get() = data?.role?.let { it.isKppAvailable } == true

	/**
	 * A field is marked as an error only when its value fills the template but fails the
	 * suitability check. Partial or null input is never marked.
	 */
	private val isInnFieldFired
		get() = data?.inn?.let {
			if (!it.readinessForTemplate("X X X X X X X X X X X X")) false
			else !it.isSuitableForInn()
		} == true

	private val isInnleFieldFired
		get() = data?.innle?.let {
			if (!it.readinessForTemplate("X X X X X X X X X X")) false
			else !it.isSuitableForInnle()
		} == true

	/**
	 * KPP is never marked as an error. Its only check is template completeness in `checkAllData`.
	 */
	private val isKppFieldFired
		get() = false

	//endregion

	//region Internal types

	private enum class Scheme {
		// main
		CAPTION,
		ROLE,
		// role selection
		ROLE_ITEM_NATURAL,
		ROLE_ITEM_ENTREPRENEUR,
		ROLE_ITEM_LEGAL,
		// fields
		INN,
		INNLE,
		KPP,
		BUTTON
	}

	/**
	 * Each ordinal is the view type. `onCreateViewHolder` maps it back with
	 * `Cell.entries[viewType]`.
	 */
	private enum class Cell {
		CAPTION, BUTTON, EMPTY, FIELD_LABEL, FIELD_ITEM, FIELD_INN, FIELD_INNLE, FIELD_KPP
	}

	/**
	 * The adapter for data items list
	 */
	private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		/**
		 * Changing the expanding roles list state
		 *
		 * @param expand Expand the roles list or not
		 */
		fun expandRole(expand: Boolean) {
			// When `data` is null, the comparison with a non-null Boolean is never equal, so the
			// notifications below still fire.
			if (expand == data?.isRoleSelecting) return // nothing to do
			data?.let { it.isRoleSelecting = expand }
			// The label row is rebound so its separator switches between zero and normal insets.
			// The next three positions are the role choices, whose view type flips between
			// FIELD_ITEM and EMPTY.
			notifyItemChanged(Scheme.ROLE.ordinal, Unit)
			notifyItemRangeChanged(Scheme.ROLE.ordinal + 1, 3)
		}

		/**
		 * Notifies that [data] is changed
		 */
		fun updateData() {
			// Focus is cleared first so that no field keeps focus while its row may be replaced by
			// an empty cell.
			clearFocus()
			// With ROLE at 1 and BUTTON at 8, this covers positions 1 to 7, so the caption and the
			// button keep their views.
			val startPosition = Scheme.ROLE.ordinal
			val count = Scheme.BUTTON.ordinal - startPosition
			notifyItemRangeChanged(startPosition, count)
		}

		/**
		 * Gives a focus to a view for [deferredFieldPositionForFocus] item (if any)
		 */
		fun requestFocusForCurrentPositionIfNeed() {
			// The pending position is cleared before the attempt, so each request is tried once.
			// If the view is still missing, the request is dropped.
			deferredFieldPositionForFocus?.also {
				deferredFieldPositionForFocus = null
				layoutManager?.findViewByPosition(it)?.requestFocus()
			}
		}

		//region RecyclerView.Adapter<RecyclerView.ViewHolder> impl

		override fun getItemCount(): Int {
			// Rows are never removed. Hidden rows stay in the list as EMPTY cells, so positions
			// always equal Scheme ordinals.
			return Scheme.entries.size
		}

		override fun getItemViewType(position: Int): Int {
			val index = Scheme.entries[position]
			return when (index) {

				Scheme.CAPTION -> Cell.CAPTION.ordinal

				// fields
				Scheme.ROLE -> Cell.FIELD_LABEL.ordinal
				Scheme.ROLE_ITEM_NATURAL -> Cell.FIELD_ITEM.ordinal.takeIf { data?.isRoleSelecting == true } ?: Cell.EMPTY.ordinal
				Scheme.ROLE_ITEM_ENTREPRENEUR -> Cell.FIELD_ITEM.ordinal.takeIf { data?.isRoleSelecting == true } ?: Cell.EMPTY.ordinal
				Scheme.ROLE_ITEM_LEGAL -> Cell.FIELD_ITEM.ordinal.takeIf { data?.isRoleSelecting == true } ?: Cell.EMPTY.ordinal
				Scheme.INN -> Cell.FIELD_INN.ordinal.takeIf { this@ContractorInvitationSearchDataStepView.isInnFieldAvailable } ?: Cell.EMPTY.ordinal
				Scheme.INNLE -> Cell.FIELD_INNLE.ordinal.takeIf { this@ContractorInvitationSearchDataStepView.isInnleFieldAvailable } ?: Cell.EMPTY.ordinal
				Scheme.KPP -> Cell.FIELD_KPP.ordinal.takeIf { this@ContractorInvitationSearchDataStepView.isKppFieldAvailable } ?: Cell.EMPTY.ordinal

				// plain
				Scheme.BUTTON -> Cell.BUTTON.ordinal
			}
		}

		/**
		 * Field cells differ only in their template, and that template must match the one
		 * `checkAllData` checks for the same field.
		 */
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			return when (Cell.entries[viewType]) {
				Cell.CAPTION -> PlainCellViewHolder(AppCompatTextView(parent.context).apply { setupSheetCaptionAppearance() })
				Cell.BUTTON -> PlainCellViewHolder(ButtonItemView(parent.context).apply { setupSheetButtonPadding() }).apply { background = BackgroundColor.DEFAULT }
				Cell.EMPTY -> CellEmptyViewHolder(parent.context)
				Cell.FIELD_LABEL -> PlainCellViewHolder(SheetLabelField(parent.context)).apply {
					background = BackgroundColor.DEFAULT
					indicator = CellIndicator.EXTENDING
				}

				Cell.FIELD_ITEM -> PlainCellViewHolder(SheetItemField(parent.context)).apply {
					background = BackgroundColor.HELPER
				}

				Cell.FIELD_INN -> PlainCellViewHolder(SheetNumericField(parent.context).apply {
					template = "X X X X X X X X X X X X"
				}).apply { background = BackgroundColor.DEFAULT }

				Cell.FIELD_INNLE -> PlainCellViewHolder(SheetNumericField(parent.context).apply {
					template = "X X X X X X X X X X"
				}).apply { background = BackgroundColor.DEFAULT }

				Cell.FIELD_KPP -> PlainCellViewHolder(SheetNumericField(parent.context).apply {
					template = "X X X X X X X X X"
				}).apply { background = BackgroundColor.DEFAULT }

			}
		}

		/**
		 * Casts rely on `getItemViewType` having chosen the matching cell for this position. The
		 * early returns below skip rows that are currently EMPTY cells.
		 */
		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			when (Scheme.entries[position]) {

				Scheme.CAPTION -> {
					val target = (holder as PlainCellViewHolder).contentView as AppCompatTextView
					target.text = T("Поиск контрагента в роуминге")
				}

				Scheme.ROLE -> {
					val target = (holder as PlainCellViewHolder).contentView as SheetLabelField
					// While the picker is open, the separator under the label gets zero insets.
					// Otherwise, and when `data` is null, it gets the label's preferred insets.
					holder.separator = data
						?.let { if (it.isRoleSelecting) DPInsets() else target.preferredSeparatorInsets }
						?: target.preferredSeparatorInsets
					target.title = T("Тип контрагента")
					target.textPlaceholder = T("Выберите тип контрагента")
					target.text = data?.role?.let { it.readableDescription.title }
					// Tapping the label toggles the list. A null `data` counts as collapsed, so a
					// tap tries to expand it.
					holder.setOnClickHandler {
						clearFocus()
						expandRole(data?.isRoleSelecting != true)
					}
				}

				Scheme.ROLE_ITEM_NATURAL -> {
					// When the list is collapsed this row is an empty cell, so binding stops
					// before the cast.
					data?.takeIf { it.isRoleSelecting } ?: return
					val target = (holder as PlainCellViewHolder).contentView as SheetItemField
					holder.indicator = (if (data?.role == IDPointRole.NATURAL_ENTITY) CellIndicator.CHECKMARK else CellIndicator.EMPTY)
					holder.separator = target.preferredSeparatorInsets
					target.title = IDPointRole.NATURAL_ENTITY.readableDescription.title
					holder.setOnClickHandler { handleRoleSelection(IDPointRole.NATURAL_ENTITY) }
				}

				Scheme.ROLE_ITEM_ENTREPRENEUR -> {
					data?.takeIf { it.isRoleSelecting } ?: return
					val target = (holder as PlainCellViewHolder).contentView as SheetItemField
					holder.indicator = (if (data?.role == IDPointRole.ENTREPRENEUR) CellIndicator.CHECKMARK else CellIndicator.EMPTY)
					holder.separator = target.preferredSeparatorInsets
					target.title = IDPointRole.ENTREPRENEUR.readableDescription.title
					holder.setOnClickHandler { handleRoleSelection(IDPointRole.ENTREPRENEUR) }
				}

				Scheme.ROLE_ITEM_LEGAL -> {
					data?.takeIf { it.isRoleSelecting } ?: return
					val target = (holder as PlainCellViewHolder).contentView as SheetItemField
					holder.indicator = (if (data?.role == IDPointRole.LEGAL_ENTITY) CellIndicator.CHECKMARK else CellIndicator.EMPTY)
					holder.separator = target.preferredSeparatorInsets
					target.title = IDPointRole.LEGAL_ENTITY.readableDescription.title
					holder.setOnClickHandler { handleRoleSelection(IDPointRole.LEGAL_ENTITY) }
				}

				Scheme.INN -> {
					if (!this@ContractorInvitationSearchDataStepView.isInnFieldAvailable) return
					val target = (holder as PlainCellViewHolder).contentView as SheetNumericField
					holder.separator = target.preferredSeparatorInsets
					target.title = T("ИНН ФЛ")
					target.placeholder = T("Введите ИНН")
					target.numeric = data?.inn
					target.isFired = this@ContractorInvitationSearchDataStepView.isInnFieldFired
					// Edits are written straight into the shared `data`, without rebinding the
					// row. The error mark and the button state are then recomputed, and the owner
					// is notified.
					target.numericChangedListener = { inn ->
						data?.inn = inn
						target.isFired = this@ContractorInvitationSearchDataStepView.isInnFieldFired
						updateDoneButtonState()
						dataChangedHandler?.invoke()
					}
					target.returnKeyStyle = SheetFieldReturnKeyStyle.DONE
					// DONE on this field runs the same path as pressing the button.
					target.returnEventHandler = ::handleDoneButton
				}

				Scheme.INNLE -> {
					if (!this@ContractorInvitationSearchDataStepView.isInnleFieldAvailable) return
					val target = (holder as PlainCellViewHolder).contentView as SheetNumericField
					holder.separator = target.preferredSeparatorInsets
					target.title = T("ИНН ЮЛ")
					target.placeholder = T("Введите ИНН")
					target.numeric = data?.innle
					target.isFired = this@ContractorInvitationSearchDataStepView.isInnleFieldFired
					target.numericChangedListener = { innle ->
						data?.innle = innle
						target.isFired = this@ContractorInvitationSearchDataStepView.isInnleFieldFired
						updateDoneButtonState()
						dataChangedHandler?.invoke()
					}
					target.returnKeyStyle = SheetFieldReturnKeyStyle.NEXT
					// NEXT moves focus to the KPP row, which may have to be scrolled in and
					// focused later.
					target.returnEventHandler = {
						requestFocusFor(Scheme.KPP.ordinal)
					}
				}

				Scheme.KPP -> {
					if (!this@ContractorInvitationSearchDataStepView.isKppFieldAvailable) return
					val target = (holder as PlainCellViewHolder).contentView as SheetNumericField
					holder.separator = target.preferredSeparatorInsets
					target.title = T("КПП")
					target.placeholder = T("Введите КПП")
					target.numeric = data?.kpp
					target.isFired = this@ContractorInvitationSearchDataStepView.isKppFieldFired
					target.numericChangedListener = { kpp ->
						data?.kpp = kpp
						target.isFired = this@ContractorInvitationSearchDataStepView.isKppFieldFired
						updateDoneButtonState()
						dataChangedHandler?.invoke()
					}
					target.returnKeyStyle = SheetFieldReturnKeyStyle.DONE
					target.returnEventHandler = ::handleDoneButton
				}

				// All binds share the single `doneItem`, so its `isDisabled` value, set by
				// `updateDoneButtonState`, controls the button.
				Scheme.BUTTON -> (holder as PlainCellViewHolder).contentView
					.let { it as ButtonItemView }.item = doneItem
			}
		}

		//endregion

		//region Implementation

		private var deferredFieldPositionForFocus: Int? = null

		/**
		 * Choosing the current role only closes the list. A new role is stored and the list is
		 * collapsed before `updateData` rebinds, so `getItemViewType` sees the new state. Values
		 * typed for fields the new role hides remain in `data`.
		 */
		private fun handleRoleSelection(role: IDPointRole) {
			if (role == data?.role) {
				clearFocus()
				expandRole(false)
				return // nothing to do
			}
			data?.role = role
			data?.isRoleSelecting = false
			updateDoneButtonState()
			updateData()
			dataChangedHandler?.invoke()
		}

		/**
		 * Scrolling first gives the target a chance to be attached. If it is already laid out, it
		 * gets focus at once. Otherwise the position is saved and a layout is forced, and
		 * `onLayout` or the scroll listener applies the focus.
		 */
		private fun requestFocusFor(fieldPosition: Int) {
			this@ContractorInvitationSearchDataStepView.scrollToPosition(fieldPosition)
			layoutManager?.findViewByPosition(fieldPosition)?.let {
				it.requestFocus()
				return // yes, it's here
			}
			// defer the focus until the next layout
			this@ContractorInvitationSearchDataStepView.also {
				deferredFieldPositionForFocus = fieldPosition
				it.forceLayout()
			}
		}

		//endregion
	}

	//endregion
}
