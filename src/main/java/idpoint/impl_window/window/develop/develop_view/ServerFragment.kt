/*
 * A fragment that lists backend server addresses as grouped two-line cells. onCreate reads the
 * address pairs from the application's presentation context, so the application object must
 * implement PresentationContextHost. onCreateView then builds a recycler view whose adapter reads
 * that list. The adapter adds a spacer row before and after the addresses, and each row between
 * them shows one address title and value.
 */
package idpoint.impl_window.window.develop.develop_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.cellPositionForItem
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.GroupedCellViewHolder
import iit.trustx.common.TitleOwner
import iit.trustx.view.FragmentRecyclerView
import kotlin.Pair

internal class ServerFragment: Fragment(), TitleOwner {
	private enum class Cell { SPACE, SERVER }

	override val title: String get() = T("Адреса серверов")

	/**
	 * Set in onCreate, before any view is created. Each pair holds a title and an optional value
	 * shown under it.
	 */
	lateinit var serverAddress: List<Pair<String, String?>>

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		serverAddress = (requireContext().applicationContext as PresentationContextHost)
			.presentationContext
			.kit
			.environment
			.backendServerAddress
			.toPresentation()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val context = requireXContext()
		return FragmentRecyclerView(context).also { view ->
			view.setBackgroundColor(view.context.backgroundColor(BackgroundColor.HELPER))
			view.layoutManager = LinearLayoutManager(view.context)
			view.adapter = Adapter()
			view.itemAnimator = null
		}
	}

	private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		/**
		 * Two extra rows for the top and bottom spacers, so an empty list still yields two rows.
		 */
		override fun getItemCount() = serverAddress.size + 2

		/**
		 * With three addresses, rows 0 and 4 are spacers and rows 1–3 are servers.
		 */
		override fun getItemViewType(position: Int) = when (position) {
			0, serverAddress.size + 1 -> Cell.SPACE.ordinal
			else -> Cell.SERVER.ordinal
		}

		/**
		 * getItemViewType only produces the two Cell ordinals, so the else branch is reached only
		 * with a type not defined here.
		 */
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			return when (viewType) {
				Cell.SPACE.ordinal -> CellSpaceViewHolder(parent.context)
				Cell.SERVER.ordinal -> GroupedCellViewHolder(ServerAddressView(parent.context))
				else -> throw IllegalStateException("Неизвестный тип элемента в RecyclerView")
			}
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
			when (itemPosition) {
				0, serverAddress.size + 1 -> {}
				else -> {
					(holder as GroupedCellViewHolder).apply {
						// Subtracts one to skip the top spacer, so row 1 maps to address 0.
						val position = itemPosition - 1
						// The grouped position comes from the address index and the list size.
						this.position = cellPositionForItem(position, serverAddress.size)
						// Aligns the separator with the start of the cell's text.
						this.separator = (contentView as ServerAddressView).preferredSeparatorInsets
						(contentView as ServerAddressView).title = serverAddress[position].first
						(contentView as ServerAddressView).text = serverAddress[position].second
					}
				}
			}
		}
	}
}
