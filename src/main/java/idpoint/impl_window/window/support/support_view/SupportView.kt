/*
 * A scrolling support screen with one logo row, one row per support contact, an info text row and
 * a report-sending row, always in that order. Each property setter stores its value and then tells
 * the inner Adapter which positions to refresh. The adapter works out each row's kind from its
 * position and the current property values. The info and report rows become empty cells when info
 * is null or report sending is unavailable. Contact buttons pass the contact link to the deeplink
 * handling of the application's presentation context, and report taps call reportSendingHandler.
 */
package idpoint.impl_window.window.support.support_view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.setAppLogoFullImage
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.presentation.SupportContactPresentation
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.dp.times
import iit.trustx.helper.dpToPx
import iit.trustx.helper.setPadding
import iit.trustx.view.FragmentRecyclerView

internal class SupportView(
    context: Context
) : FragmentRecyclerView(context) {

    /**
     * Ordinals of these entries are the RecyclerView view types, used the same way in
     * getItemViewType and onCreateViewHolder.
     */
    private enum class Cell {

        EMPTY,
        CONTACT,
        LOGO,
        INFO,
        REPORT
    }

    var contacts: List<SupportContactPresentation> = emptyList()
        set(value) {
            // Changing the contacts moves the info and report positions, so the whole list is
            // refreshed instead of a single row.
            field = value
            (adapter as Adapter).updateContacts()
        }

    var info: String? = null
        set(value) {
            // Info sits at position contacts.size + 1, so with 2 contacts only position 3 is
            // refreshed, and it switches between an info and an empty cell.
            field = value
            (adapter as Adapter).updateInfo()
        }

    var isReportSendingAvailable: Boolean = false
        set(value) {
            // Equal values return here, so neither the refresh nor the background change happens.
            if (field == value) {
                return
            }

            field = value

            (adapter as Adapter).updateReportSendingAvailable()

            // The view has a background colour only while the report row is available.
            if (field) {
                setBackgroundColor(context.backgroundColor())
            } else {
                background = null
            }
        }

    var isReportSendingActive: Boolean = false
        set(value) {
            if (field == value) {
                return
            }

            field = value

            // The value is still stored while the report row is unavailable, and the next bind of
            // that row reads it.
            if (!isReportSendingAvailable) {
                return
            }

            (adapter as Adapter).updateReportSendingActivity()
        }

    /**
     * This is read when the report button is tapped, not when the row is bound, so replacing it
     * takes effect without a rebind.
     */
    var reportSendingHandler: (() -> Unit)? = null

    init {

        layoutManager = LinearLayoutManager(context)

        adapter = Adapter()

        (itemAnimator as? SimpleItemAnimator)?.let {

            // Without change animations, notifyItemChanged redraws rows in place.
            it.supportsChangeAnimations = false
        }
    }

    private fun setupInfoAppearance(
        textView: AppCompatTextView
    ) {

        textView.gravity = Gravity.CENTER
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextAppearance(android.R.style.TextAppearance_Material_Small)
        textView.setTextColor(textView.context.textColor(TextColor.SLAVE))
        // Padding depends on the scene metric, with WIDE using larger values than NORMAL; this
        // cast expects the view's context to be a SceneContext.
        textView.setPadding(
            textView.context.dpToPx(
                when ((textView.context as SceneContext).metric) {
                    Metric.NORMAL -> DPSize(16f, 14f)
                    Metric.WIDE -> DPSize(22f, 20f)
                }
            )
        )
    }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        @SuppressLint("NotifyDataSetChanged")
        fun updateContacts() {

            notifyDataSetChanged()
        }

        fun updateInfo() {

            notifyItemChanged(contacts.size + 1)
        }

        fun updateReportSendingAvailable() {

            notifyItemChanged(contacts.size + 2)
        }

        fun updateReportSendingActivity() {

            // The payload makes RecyclerView rebind the existing holder. The payload itself is
            // never read, because only the two-argument onBindViewHolder is overridden.
            notifyItemChanged(contacts.size + 2, Unit)
        }

        // Logo, then the contacts, then the info and report cells.
        override fun getItemCount(): Int {

            // With 2 contacts the count is 5: logo at 0, contacts at 1 and 2, info at 3 and report
            // at 4. With no contacts it is 3.
            return contacts.size + 3
        }

        override fun getItemViewType(
            position: Int
        ): Int {

            if (position == 0) {
                return Cell.LOGO.ordinal
            }

            // These position checks must match those in onBindViewHolder, or a holder gets cast to
            // the wrong content view.
            if (position == contacts.size + 1) {

                return when (info) {

                    null ->
                        Cell.EMPTY.ordinal

                    else ->
                        Cell.INFO.ordinal
                }
            }

            if (position == contacts.size + 2) {

                return when (isReportSendingAvailable) {

                    false ->
                        Cell.EMPTY.ordinal

                    true ->
                        Cell.REPORT.ordinal
                }
            }

            return Cell.CONTACT.ordinal
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {

            return when (viewType) {

                Cell.CONTACT.ordinal ->
                    PlainCellViewHolder(
                        contentView = SupportContactView(
                            context = parent.context
                        )
                    )

                Cell.LOGO.ordinal ->
                    PlainCellViewHolder(
                        contentView = AppCompatImageView(
                            parent.context
                        ).also {
                            it.setAppLogoFullImage()
                            val metric = (it.context as SceneContext).metric
                            // The logo padding is twice the info padding, so NORMAL gives 32 dp by
                            // 28 dp. Width is used for the left and right insets, and height for
                            // the top and bottom.
                            val size = 2f * when (metric) {
                                Metric.NORMAL -> DPSize(16f, 14f)
                                Metric.WIDE -> DPSize(22f, 20f)
                            }
                            val insets = DPInsets(size.width, size.height, size.width, size.height)
                            it.setPadding(
                                it.context.dpToPx(insets.left),
                                it.context.dpToPx(insets.top),
                                it.context.dpToPx(insets.right),
                                it.context.dpToPx(insets.bottom)
                            )
                        }
                    )

                Cell.INFO.ordinal ->
                    PlainCellViewHolder(

                        contentView = AppCompatTextView(
                            parent.context
                        ).also {

                            setupInfoAppearance(
                                textView = it
                            )
                        }
                    )

                Cell.REPORT.ordinal ->
                    PlainCellViewHolder(
                        contentView = SupportReportView(
                            context = parent.context
                        )
                    )

                else ->
                    CellEmptyViewHolder(
                        context = parent.context
                    )
            }
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {

            // The logo image is set when the holder is created, so binding has nothing to do.
            if (position == 0) {
                return
            }

            if (position == contacts.size + 1) {

                // A null info means this row was created as an empty cell, so the method returns
                // before the cast.
                val info = info ?: return
                val contentView = (holder as PlainCellViewHolder).contentView

                (contentView as AppCompatTextView).text = info

                return
            }

            if (position == contacts.size + 2) {

                // An unavailable report row is an empty cell, so casting it to a report view would
                // fail.
                if (!isReportSendingAvailable) {
                    return
                }

                val contentView = (holder as PlainCellViewHolder).contentView
                    as SupportReportView

                contentView.setActive(isReportSendingActive)

                // The handler is set again on every bind, so recycled views always call the
                // current reportSendingHandler.
                contentView.sendReportHandler = {

                    reportSendingHandler?.invoke()
                }

                return
            }

            val view = (holder as PlainCellViewHolder).contentView as SupportContactView
            // Contacts start after the logo, so position 1 maps to contacts[0].
            val contact = contacts[position - 1]

            view.title = contact.description
            view.buttonTitle = contact.title
            // The application context must be a PresentationContextHost, and the link is resolved
            // only on tap.
            view.buttonHandler = {
                (view.context.applicationContext as PresentationContextHost)
                    .presentationContext.kit.deeplinkHandling(contact.link)
            }
        }
    }
}
