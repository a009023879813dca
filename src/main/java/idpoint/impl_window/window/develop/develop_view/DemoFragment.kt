/*
 * Builds a demo menu: a RecyclerView shows one tappable cell per Scheme entry, with one spacer row
 * before and one after them. Tapping a cell opens that entry's demo screen. The adapter maps list
 * positions to Scheme entries by stepping past the leading spacer. toPresentation gives each entry
 * its label, and handle picks the fragment to push onto the hierarchy controller. Both when
 * expressions over Scheme are exhaustive, so a new Scheme entry needs a case in each before the
 * code compiles.
 */
package idpoint.impl_window.window.develop.develop_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_presentation.common.ClientIdentifierAndPassport
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.cellPositionForItem
import idpoint.impl_window.common.fragment.distance_authentication.DistanceAuthenticationFragment
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.GroupedCellViewHolder
import idpoint.impl_window.common.widget.cellTitleSeparatorInsets
import idpoint.impl_window.common.widget.setupCellTitleAppearance
import idpoint.impl_window.window.authentication_points.AuthenticationPointsFragment

import iit.trustlib.kotlin.Day
import iit.trustx.common.TitleOwner
import iit.trustx.view.FragmentRecyclerView

internal class DemoFragment : Fragment(), TitleOwner {

    override val title: String get() = T("Демо")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentRecyclerView(requireXContext()).apply {
            setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
            layoutManager = LinearLayoutManager(context)
            adapter = Adapter()
            // With no item animator, row changes are applied without animation.
            itemAnimator = null
        }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * There is one spacer row, one row per Scheme entry, and a closing spacer, so the seven
         * entries give a count of 9.
         */
        override fun getItemCount(): Int =
            1 + Scheme.entries.size + 1

        override fun getItemViewType(position: Int): Int =
            when (position) {
                // Positions 0 and size+1 are spacers (0 and 8 for seven entries), and positions 1
                // to 7 are items. The view type returned is the Cell ordinal.
                0, Scheme.entries.size + 1 -> Cell.SPACE
                else -> Cell.ITEM
            }.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                // Only Cell ordinals come from getItemViewType, so the error branch is reached
                // only by a view type this adapter never produces.
                Cell.SPACE.ordinal -> CellSpaceViewHolder(parent.context)
                Cell.ITEM.ordinal -> GroupedCellViewHolder(AppCompatTextView(parent.context).apply {
                    setupCellTitleAppearance()
                })
                else -> error("Неизвестный тип элемента в RecyclerView")
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
            when (itemPosition) {
                // Spacer rows take no data. The position test matches getItemViewType, which keeps
                // the GroupedCellViewHolder cast below valid.
                0, Scheme.entries.size + 1 -> Unit
                else -> {
                    val itemHolder = holder as GroupedCellViewHolder
                    // Subtracting the leading spacer gives the Scheme index, so list position 3
                    // maps to index 2, READY.
                    val position = itemPosition - 1
                    // cellPositionForItem receives the item index and the total number of item
                    // cells, not the raw list position.
                    itemHolder.position = cellPositionForItem(position, Scheme.entries.size)
                    val textView = itemHolder.contentView as AppCompatTextView
                    itemHolder.separator = textView.cellTitleSeparatorInsets
                    itemHolder.indicator = CellIndicator.DISCLOSURE
                    val scheme = Scheme.entries[position]
                    textView.text = toPresentation(scheme)
                    // The lambda captures the scheme for this bind and routes the tap to the
                    // fragment's handle.
                    itemHolder.setOnClickHandler { this@DemoFragment.handle(scheme) }
                }
            }
        }

    }

    private fun toPresentation(scheme: Scheme): String =
        when (scheme) {
            Scheme.ACTIVITY -> T("Индикатор активности")
            Scheme.ISSUING -> T("Индикатор выпуска")
            Scheme.READY -> T("Индикатор завершения")
            Scheme.REVIEW -> T("Индикатор проверки")
            Scheme.PASSPORT -> T("Проверка паспорта")
            Scheme.MAP -> T("Пункты аутентификации")
            Scheme.WIZARD -> T("Мастер")
        }

    private fun handle(scheme: Scheme) {
        val fragment = when (scheme) {
            Scheme.ACTIVITY -> DemoActivityFragment()
            Scheme.ISSUING -> DemoIssuingFragment()
            Scheme.READY -> DemoReadyFragment()
            Scheme.REVIEW -> DemoReviewFragment()
            Scheme.PASSPORT -> {
                // The passport demo builds fixed sample values here rather than taking client data
                // from elsewhere.
                val data = IDPointPassportData("123456789", Day(2000, 1, 1), Day(2030, 1, 1))
                val passport = ClientIdentifierAndPassport("ABCDEFG", data)
                DistanceAuthenticationFragment.build(passport, true)
            }
            Scheme.MAP -> AuthenticationPointsFragment.build()
            Scheme.WIZARD -> DemoWizardFragment()
        }
        // If getHierarchyController returns null, the push is skipped and the tap has no effect.
        getHierarchyController()?.pushToHierachy(fragment, animated = true)
    }

    /**
     * The ordinals of these row kinds serve as RecyclerView view types, so their order fixes the
     * numbers 0 and 1.
     */
    private enum class Cell {
        SPACE,
        ITEM,
    }

    /**
     * The entries are listed in display order. The adapter indexes Scheme.entries directly, so
     * reordering them here reorders the menu.
     */
    private enum class Scheme {
        ACTIVITY,
        ISSUING,
        READY,
        REVIEW,
        PASSPORT,
        MAP,
        WIZARD,
    }

}
