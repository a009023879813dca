/*
 * Shows every EdoTaxRate entry as a list of text cells, puts a checkmark on the selected one, and
 * reports the picked rate back through the fragment result API. The starting selection travels
 * from build into the arguments bundle via the Bundle.taxRate extension, and the factory hands it
 * to a ViewModel. Tapping a cell updates the selection, redraws the old and new rows, and sends a
 * result bundle under the request key taken from the arguments. A scroll listener records the top
 * visible rate so that a recreated view can scroll back to it.
 */
package idpoint.impl_window.window.document_form.form_picker

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain.edo.EdoTaxRate
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.window.document_form.productId
import idpoint.impl_window.window.document_form.productId
import iit.trustx.common.TitleOwner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentRecyclerView

class TaxRatePickerFragment : Fragment(), TitleOwner {

	/**
	 * Holds the chosen rate and the last rate seen at the top of the list, so both outlive the
	 * view when it is rebuilt.
	 */
	data class FragmentViewModel(
		var selectedValue: EdoTaxRate? = null,
		var viewedValue: EdoTaxRate? = null,
	) : ViewModel()

	/**
	 * The factory runs only when the ViewModel is first created, so afterwards the stored
	 * selection wins over the rate in the arguments.
	 */
	private val viewModel: FragmentViewModel by viewModels {
		FragmentViewModelFactory(arguments?.taxRate)
	}

	override val title: String get() = T("Выберите ставку НДС")

	/**
	 * Usable only while the view exists, since it casts the fragment's view and its adapter.
	 */
	private val adapter: Adapter get() = (view as RecyclerView).adapter as Adapter

	private val scrollListener = object : RecyclerView.OnScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			val lm = (view as RecyclerView).layoutManager as LinearLayoutManager
			// Prefers the first fully visible row and falls back to the first partly visible one;
			// if the row at index 2 is half cut off and row 3 is whole, 3 is stored, and null is
			// stored when neither exists.
			val position =
				lm.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
					?: lm.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
			viewModel.viewedValue = position?.let(adapter.values::get)
		}
	}

	private fun handleTaxRateSelected() {
		// A missing request key becomes an empty string; with no selection the bundle is empty
		// except for the product id, which defaults to 0.
		setFragmentResult(
			arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: "",
			(viewModel.selectedValue?.let { bundleOf(TAXRATE_KEY to it) } ?: Bundle()).apply {
				productId = arguments?.productId ?: 0
			},
		)
	}

	companion object {

		fun build(
			resultRequestKey: String,
			productId: Int,
			currentTaxRate: EdoTaxRate? = null,
		) =
			TaxRatePickerFragment().apply {
				// The product id is always written, but the rate only when given, so reading
				// taxRate later yields null for "no current rate".
				this.arguments = bundleWithResultRequestKey(resultRequestKey).apply {
					this.productId = productId
					if (currentTaxRate != null) taxRate = currentTaxRate
				}
			}

		private const val TAXRATE_KEY = "TAXRATE"

		/**
		 * On API 33 and above the typed getSerializable is used; below it the untyped call with a
		 * safe cast, so a value of another type reads as null. The setter is private, so only code
		 * in this class writes it.
		 */
		var Bundle.taxRate: EdoTaxRate?
			get() =
				if (Build.VERSION.SDK_INT < 33) {
					@Suppress("DEPRECATION")
					getSerializable(TAXRATE_KEY) as? EdoTaxRate
				} else {
					getSerializable(TAXRATE_KEY, EdoTaxRate::class.java)
				}
			private set(value) {
				putSerializable(TAXRATE_KEY, value)
			}
	}

	@JvmInline
	value class FragmentViewModelFactory(
		private val selectedValue: EdoTaxRate?,
	) : ViewModelProvider.Factory {
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>) =
			FragmentViewModel(selectedValue) as T
	}

	private inner class Adapter : RecyclerView.Adapter<PlainCellViewHolder>() {

		/**
		 * Rows follow the enum's declaration order, and these indices are the positions used for
		 * scrolling and redraws.
		 */
		val values: Array<EdoTaxRate> = EdoTaxRate.entries.toTypedArray()

		override fun getItemCount() = values.size

		override fun getItemViewType(position: Int) = 0

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
			PlainCellViewHolder(
				contentView = AppCompatTextView(parent.context).apply {
					gravity = Gravity.CENTER_VERTICAL
					ellipsize = TextUtils.TruncateAt.END
					// The width goes to the left and right padding and the height to the top and
					// bottom, for example 12dp sideways and 8dp vertically on NORMAL.
					val padding = when ((context as SceneContext).metric) {
						Metric.NORMAL -> DPSize(12f, 8f)
						Metric.WIDE -> DPSize(16f, 12f)
					}.let { size ->
						DPInsets(size.width, size.height, size.width, size.height)
					}
					setPadding(
						context.dpToPx(padding.left),
						context.dpToPx(padding.top),
						context.dpToPx(padding.right),
						context.dpToPx(padding.bottom),
					)
					// One dp value, 46 or 54, serves as both minimum width and minimum height.
					context.dpToPx(
						when ((context as SceneContext).metric) {
							Metric.NORMAL -> 46f
							Metric.WIDE -> 54f
						}
					).let { size ->
						minimumWidth = size
						minimumHeight = size
					}
					setTextAppearance(android.R.style.TextAppearance_Material_Medium)
					setTextColor(context.textColor())
				},
			).apply {
				background = BackgroundColor.DEFAULT
			}

		override fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {
			val value = values[position]
			holder.apply {
				// The separator starts at the text's left padding converted back to dp, so the
				// line lines up with the text.
				separator = (
					DPInsets(
						contentView.run {
							DPInsets(
								context.pxToDp(paddingLeft),
								context.pxToDp(paddingTop),
								context.pxToDp(paddingRight),
								context.pxToDp(paddingBottom),
							).left
						},
						0f,
						0f,
						0f,
					)
				)
				(holder.contentView as AppCompatTextView).text = value.toPresentation()
				indicator = if (value === viewModel.selectedValue) CellIndicator.CHECKMARK else CellIndicator.EMPTY
				setOnClickHandler {
					handleSelectValue(value)
				}
			}
		}

		private fun handleSelectValue(value: EdoTaxRate) {
			// Tapping the row that is already selected only sends the result again, with no
			// redraw.
			if (value === viewModel.selectedValue) {
				handleTaxRateSelected()
				return
			}
			// The old row is refreshed before the selection changes so that its checkmark is
			// cleared, then the new row is refreshed to show it.
			viewModel.selectedValue?.let(values::indexOf)?.takeIf { it >= 0 }?.let { position ->
				notifyItemChanged(position, Unit)
			}
			viewModel.selectedValue = value
			viewModel.selectedValue?.let(values::indexOf)?.takeIf { it >= 0 }?.let { position ->
				notifyItemChanged(position, Unit)
			}
			handleTaxRateSelected()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		FragmentRecyclerView(requireXContext()).apply {
			setBackgroundColor(context.backgroundColor())
			layoutManager = LinearLayoutManager(context)
			adapter = Adapter()
		}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(view as RecyclerView).addOnScrollListener(scrollListener)
		((viewModel.viewedValue ?: viewModel.selectedValue) ?: return).let(adapter.values::indexOf).let { position ->
			if (position < 0) return
			// Scrolls to the last viewed rate, or else the selection; nothing happens if neither
			// is set or the rate is not in the list.
			view.scrollToPosition(position)
		}
	}

	/**
	 * The listener reads the fragment's view, so it is removed before the view is torn down.
	 */
	override fun onDestroyView() {
		(view as RecyclerView).removeOnScrollListener(scrollListener)
		super.onDestroyView()
	}
}
