/*
 * Shows a developer menu as a vertical list: one row per Scheme entry, framed by a spacer item at
 * the top and another at the bottom. The inner Adapter maps each list position to either a spacer
 * or a Scheme entry. It binds each row's title, indicator and cell position, and wires its tap to
 * one of the view's optional handler properties. Changing isReportSendingActive rebinds only the
 * report row, so its indicator and tap handling follow the flag.
 */
package idpoint.impl_window.window.develop.develop_view

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.CellPosition
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.GroupedCellViewHolder
import idpoint.impl_window.common.widget.cellTitleSeparatorInsets
import idpoint.impl_window.common.widget.setOnClickHandlerIf
import idpoint.impl_window.common.widget.setupCellTitleAppearance
import iit.trustx.view.FragmentRecyclerView

class DevelopView(context: Context) : FragmentRecyclerView(context) {
    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        // With no item animator, the single-row rebind triggered by isReportSendingActive redraws
        // in place without a change animation.
        itemAnimator = null
    }

    // MARK: - Public properties

    var isReportSendingActive = false
        set(value) {
            // Skips the rebind when the value does not change, so repeated assignments of the same
            // flag cost nothing.
            if (field == value) return
            field = value
            (adapter as Adapter).updateReportSendingActivity()
        }

    /**
     * Handlers are read only when a row is tapped, so they may be assigned after the list has been
     * bound; a null handler makes the tap do nothing.
     */
    var reportSendingHandler: (() -> Unit)? = null
    var presentServerHandler: (() -> Unit)? = null
    var presentDemoHandler: (() -> Unit)? = null
    var edoLogoutHandler: (() -> Unit)? = null
    var clearCachesHandler: (() -> Unit)? = null
    var resetOnboardingHandler: (() -> Unit)? = null
    var presentInfoHandler: (() -> Unit)? = null

    // MARK: - Private nested views

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun updateReportSendingActivity() {
            // SEND_REPORT has ordinal 1, so this targets position 2. The adapter does not override
            // the payload overload, so the full bind below runs for that row.
            notifyItemChanged(getSchemePosition(Scheme.SEND_REPORT), Unit)
        }

        override fun getItemCount() = getNumberOfItems()

        override fun getItemViewType(position: Int) =
            when {
                // The two spacer positions get their own view type; every other position shares
                // the single text-row type.
                isSpacePosition(position) -> Cell.SPACE.ordinal
                else -> Cell.ITEM.ordinal
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                Cell.SPACE.ordinal -> CellSpaceViewHolder(parent.context)

                Cell.ITEM.ordinal -> {
                    val view = AppCompatTextView(parent.context)
                    view.setupCellTitleAppearance()
                    GroupedCellViewHolder(view)
                }

                else -> error("Неизвестный тип элемента в RecyclerView")
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
            // Spacers carry no content, so binding returns early before the holder is cast to
            // GroupedCellViewHolder.
            if (isSpacePosition(itemPosition)) return
            val view = this@DevelopView
            val holder = holder as GroupedCellViewHolder

            // The position flags follow Scheme order: SERVER, as the first entry, is LEADING,
            // INFO, as the last, is TRAILING, and the rest are ANY. Reordering Scheme means moving
            // these flags as well.
            when (getScheme(itemPosition)) {
                Scheme.SERVER -> {
                    holder.position = CellPosition.LEADING
                    holder.separator = (holder.contentView as AppCompatTextView).cellTitleSeparatorInsets
                    holder.indicator = CellIndicator.DISCLOSURE
                    holder.isIndicatorActive = false
                    holder.setOnClickHandler {
                        view.presentServerHandler?.invoke()
                    }
                    (holder.contentView as AppCompatTextView).text = T("Адреса серверов")
                }
                Scheme.SEND_REPORT -> {
                    holder.position = CellPosition.ANY
                    holder.separator = (holder.contentView as AppCompatTextView).cellTitleSeparatorInsets
                    holder.indicator = CellIndicator.DISCLOSURE
                    // While a report is being sent, the indicator is shown as active. The handler
                    // is registered through setOnClickHandlerIf with the negated flag as its
                    // condition.
                    holder.isIndicatorActive = view.isReportSendingActive
                    holder.setOnClickHandlerIf(!view.isReportSendingActive) {
                        view.reportSendingHandler?.invoke()
                    }
                    (holder.contentView as AppCompatTextView).text = T("Отправить отчет в службу поддержки")
                }
                Scheme.DEMO -> {
                    holder.position = CellPosition.ANY
                    holder.separator = (holder.contentView as AppCompatTextView).cellTitleSeparatorInsets
                    holder.indicator = CellIndicator.DISCLOSURE
                    holder.isIndicatorActive = false
                    holder.setOnClickHandler {
                        view.presentDemoHandler?.invoke()
                    }
                    (holder.contentView as AppCompatTextView).text = T("Демо")
                }
                Scheme.EDO_LOGOUT -> {
                    holder.position = CellPosition.ANY
                    holder.separator = (holder.contentView as AppCompatTextView).cellTitleSeparatorInsets
                    holder.indicator = CellIndicator.EMPTY
                    holder.isIndicatorActive = false
                    holder.setOnClickHandler {
                        view.edoLogoutHandler?.invoke()
                    }
                    (holder.contentView as AppCompatTextView).text = T("Выйти из ЭДО")
                }
                Scheme.CLEAR_CACHES -> {
                    holder.position = CellPosition.ANY
                    holder.separator = (holder.contentView as AppCompatTextView).cellTitleSeparatorInsets
                    holder.indicator = CellIndicator.EMPTY
                    holder.isIndicatorActive = false
                    holder.setOnClickHandler {
                        view.clearCachesHandler?.invoke()
                    }
                    (holder.contentView as AppCompatTextView).text = T("Очистить кэши")
                }
                Scheme.RESET_ONBOARDING -> {
                    holder.position = CellPosition.ANY
                    holder.separator = (holder.contentView as AppCompatTextView).cellTitleSeparatorInsets
                    holder.indicator = CellIndicator.EMPTY
                    holder.isIndicatorActive = false
                    holder.setOnClickHandler {
                        view.resetOnboardingHandler?.invoke()
                    }
                    (holder.contentView as AppCompatTextView).text = T("Скинуть онбординг")
                }
                Scheme.INFO -> {
                    holder.position = CellPosition.TRAILING
                    holder.separator = (holder.contentView as AppCompatTextView).cellTitleSeparatorInsets
                    holder.indicator = CellIndicator.EMPTY
                    holder.isIndicatorActive = false
                    holder.setOnClickHandler {
                        view.presentInfoHandler?.invoke()
                    }
                    (holder.contentView as AppCompatTextView).text = T("Инфо")
                }
            }
        }

        /**
         * With 7 schemes there are 9 items, so positions 0 and 8 are spacers and 1 through 7 are
         * rows.
         */
        private fun isSpacePosition(position: Int) =
            position == 0 || position == getNumberOfItems() - 1

        private fun getNumberOfItems() = getNumberOfSchemes() + 2

        /**
         * The leading spacer offsets every row by one, so getScheme(getSchemePosition(s)) returns
         * s. For example, position 2 maps to entries[1].
         */
        private fun getSchemePosition(scheme: Scheme) = 1 + scheme.ordinal

        /**
         * Valid only for non-spacer positions 1..size; position 0 would index -1 and throw, which
         * is why onBindViewHolder checks for spacers first.
         */
        private fun getScheme(position: Int) = Scheme.entries[position - 1]

        private fun getNumberOfSchemes() = Scheme.entries.size
    }


    // MARK: - Private nested types

    private enum class Cell {
        /**
         * The ordinals of these entries are used directly as RecyclerView view types.
         */
        SPACE, ITEM
    }

    /**
     * Declaration order is the on-screen row order, because positions are derived from ordinals.
     */
    private enum class Scheme {
        SERVER,
        SEND_REPORT,
        DEMO,
        EDO_LOGOUT,
        CLEAR_CACHES,
        RESET_ONBOARDING,
        INFO
    }
}
