/*
 * Renders a profile screen as a single RecyclerView list whose rows come from two fixed enum
 * schemes, the caller's guide list and one separator row between them. The host sets flags and
 * handler lambdas on ProfileView, and each flag setter tells the inner Adapter which row positions
 * to refresh. The Adapter maps a position to a Cell view type and binds that row from the current
 * flag values. Rows for unavailable features stay in the list as empty cells, so positions shift
 * only when guides change. Logout goes through a confirmation dialog whose result comes back
 * through a fragment result listener, registered only while the view is assigned to a lifecycle.
 */
package idpoint.impl_window.window.profile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.CellPosition
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.cellPositionForItem
import idpoint.impl_window.common.fragment.logout_confirmation.presentLogoutConfirmationDialog
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.aboutApplicationString
import idpoint.impl_window.common.helper.deleteDataString
import idpoint.impl_window.common.helper.exitApplicationString
import idpoint.impl_window.common.helper.reportSendingString
import idpoint.impl_window.common.helper.trustedCertificatesString
import idpoint.impl_window.common.helper.OptionIcon
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.common.widget.CellButtonView
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.CellFooterViewHolder
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.GroupedCellViewHolder
import idpoint.impl_window.common.widget.setOnClickHandlerIf
import iit.trustx.helper.toHypertext
import iit.trustx.view.FragmentRecyclerView

/**
 * Every setter below casts adapter to the inner Adapter, so adapter must not be replaced after
 * init. Default property values are stored without running the custom setters, so construction
 * never reaches those casts before init sets the adapter.
 */
class ProfileView(context: Context) : FragmentRecyclerView(context) {
    private companion object {
        /**
         * The dialog launched from the logout row and the result listener share this key, so both
         * must use the same value.
         */
        const val LOGOUT_REQUEST_KEY = "LOGOUT_REQUEST"
    }

    // MARK: Public
    var guides: List<IDPointGuide> = emptyList()
        set(value) {
            // There is no equality check here, so any assignment, even of an equal list, triggers
            // a full refresh. That refresh is needed because the guide count changes the item
            // count and every position after the guide block.
            field = value
            (adapter as Adapter).updateGuides()
        }

    /**
     * Invoked from the ABOUT row, the first row of the tail option group.
     */
    var aboutPresentingHandler: (() -> Unit)? = null
    /**
     * Receives only guides whose link is null; guides with a link are opened through deeplink
     * handling instead.
     */
    var guidePresentingHandler: ((IDPointGuide) -> Unit)? = null

    var isTrustedCertificatesAvailable = false
        set(value) {
            // Skipping equal values avoids needless row refreshes; every flag setter below uses
            // the same guard.
            if (field == value) {
                return
            }

            // Switching this flag changes the row's view type between EMPTY and OPTION, so a range
            // refresh is used rather than an in-place payload rebind.
            field = value
            (adapter as Adapter).updateTrustedCertificatesAvailable()
        }

    var trustedCertificatesHandler: (() -> Unit)? = null

    /**
     * Controls the FNS option, its footer and the following space at positions 10 to 12; when
     * false, all three stay in the list as EMPTY cells.
     */
    var isFnsCertificateIssuingAvailable = false
        set(value) {
            if (field == value) {
                return
            }

            field = value
            (adapter as Adapter).updateFnsCertificateIssuing()
        }

    /**
     * True while issuing is in progress. The row is then bound with its indicator active and with
     * a false click condition.
     */
    var isFnsCertificateIssuingActive = false
        set(value) {
            if (field == value) {
                return
            }

            field = value

            // While the row is unavailable it is an EMPTY cell, so nothing needs refreshing. The
            // stored value is read later, when the availability setter rebinds the row.
            if (!isFnsCertificateIssuingAvailable) {
                return
            }

            (adapter as Adapter).updateFnsCertificateIssuingActivity()
        }

    var fnsCertificateIssuingHandler: (() -> Unit)? = null

    /**
     * Controls the organization option, its footer and SPACE_3 at positions 7 to 9.
     */
    var isOrganizationCertificateIssuingAvailable = false
        set(value) {
            if (field == value) {
                return
            }

            field = value
            (adapter as Adapter).updateOrganizationCertificatesAvailable()
        }

    var isOrganizationCertificateIssuingActive = false
        set(value) {
            if (field == value) {
                return
            }

            field = value

            // Same rule as the FNS flag: an unavailable row is EMPTY, so only the stored value
            // changes.
            if (!isOrganizationCertificateIssuingAvailable) {
                return
            }

            (adapter as Adapter).updateOrganizationCertificateIssuingActivity()
        }

    var organizationCertificateIssuingHandler: (() -> Unit)? = null

    /**
     * Controls the qualified option, its footer and SPACE_2 at positions 4 to 6.
     */
    var isQualifiedCertificateIssuingAvailable = false
        set(value) {
            if (field == value) {
                return
            }


            field = value
            (adapter as Adapter).updateQualifiedCertificateIssuing()
        }

    var isQualifiedCertificateIssuingActive = false
        set(value) {
            if (field == value) {
                return
            }


            field = value

            if (!isQualifiedCertificateIssuingAvailable) {
                return
            }

            (adapter as Adapter).updateQualifiedCertificateIssuingActivity()
        }

    var qualifiedCertificateIssuingHandler: (() -> Unit)? = null

    /**
     * Controls the service option, its footer and SPACE_5 at positions 13 to 15.
     */
    var isServiceCertificateIssuingAvailable = false
        set(value) {
            if (field == value) {
                return
            }


            field = value
            (adapter as Adapter).updateServiceCertificateIssuing()
        }

    var isServiceCertificateIssuingActive = false
        set(value) {
            if (field == value) {
                return
            }


            field = value

            if (!isServiceCertificateIssuingAvailable) {
                return
            }

            (adapter as Adapter).updateServiceCertificateIssuingActivity()
        }

    var serviceCertificateIssuingHandler: (() -> Unit)? = null

    /**
     * Token inspection is always shown, so this flag only toggles the in-progress state of row 16
     * and a payload rebind is enough.
     */
    var isTokenInspectionActive = false
        set(value) {
            if (field == value) {
                return
            }

            field = value
            (adapter as Adapter).updateTokenInspectionActivity()
        }

    var tokenInspectionHandler: (() -> Unit)? = null

    /**
     * Invoked by the profile certificates row at position 1, which is always shown.
     */
    var profileCertificatesHandler: (() -> Unit)? = null

    /**
     * Toggles the in-progress state of the REPORT row in the tail group, whose position depends on
     * the guide count.
     */
    var isReportSendingActive = false
        set(value) {
            if (field == value) {
                return
            }

            field = value
            (adapter as Adapter).updateReportSendingActivity()
        }

    var reportSendingHandler: (() -> Unit)? = null

    /**
     * Invoked from the EXIT row, which closes the tail option group.
     */
    var exitHandler: (() -> Unit)? = null

    /**
     * The logout row never calls this directly. It runs only when the confirmation dialog returns
     * a result through the listener registered in onAssignToLifecycle.
     */
    var logoutHandler: (() -> Unit)? = null

    // MARK: Life-Cycle
    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
    // MARK: FragmentRecyclerView
    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        // If hierarchyFragmentManager is null, no listener is registered and a confirmed logout
        // never reaches logoutHandler. The result bundle is ignored, so any result for the key
        // counts as confirmation.
        hierarchyFragmentManager?.setFragmentResultListener(
            LOGOUT_REQUEST_KEY, lifecycleOwner
        ) { _, _ ->
            logoutHandler?.invoke()
        }
    }
    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()

        // Clearing the listener stops this view from receiving logout results once it is
        // unassigned, and lets a later assignment register a fresh listener.
        hierarchyFragmentManager?.clearFragmentResultListener(LOGOUT_REQUEST_KEY)
    }

    // MARK: Private
    private fun handleSupportReport(anchorView: View) {
        // Only the FNS interface mechanics get a choice menu. Any other mechanics sends the report
        // through reportSendingHandler straight away.
        if ((context.applicationContext as PresentationContextHost).presentationContext.kit.environment
                .userInterfaceMechanics != UserInterfaceMechanics.FNS) {
            reportSendingHandler?.invoke()
            return
        }

        // The menu is anchored to the REPORT row's content view, which its click handler passes
        // in.
        val menu = PopupMenu(context, anchorView)
        // This item opens a fixed support page through the kit's deeplink handling and does not
        // send a report.
        menu.menu.add(T("Обратиться в тех. поддержку"))
            .setOnMenuItemClickListener {
                (context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling.invoke(
                    "https://www.nalog.gov.ru/rn77/service/service_feedback/?service=150"
                )
                // Returning true marks the menu click as handled.
                true
            }

        // This item takes the same path as the non-FNS case by calling reportSendingHandler.
        menu.menu.add(T("Отправить диагностический отчет"))
            .setOnMenuItemClickListener {
                reportSendingHandler?.invoke()
                true
            }

        menu.show()
    }

    // MARK: Cell
    private enum class Cell {
        /**
         * Ordinals serve as RecyclerView view types. getItemViewType and onCreateViewHolder both
         * use ordinal, so they stay consistent if entries are reordered.
         */
        EMPTY,
        OPTION,
        LOGOUT,
        FOOTER,
        SPACE
    }

    // MARK: Scheme
    private enum class Scheme_Begin {
        /**
         * Entry order is row order, and each entry's ordinal is its adapter position. The
         * Adapter's refresh ranges rely on this: for example, QUALIFIED_CERTIFICATE is 4 and its
         * three-row range ends at SPACE_2 at 6. Inserting an entry shifts those positions and the
         * ranges that get refreshed.
         */
        SPACE_0,

        PROFILE_CERTIFICATES,
        TRUSTED_CERTIFICATES,

        SPACE_1,

        QUALIFIED_CERTIFICATE,
        QUALIFIED_CERTIFICATE_FOOTER,

        SPACE_2,

        ORGANIZATION_CERTIFICATE,
        ORGANIZATION_CERTIFICATE_FOOTER,

        SPACE_3,

        FNS_CERTIFICATE,
        FNS_CERTIFICATE_FOOTER,

        SPACE_4,

        SERVICE_CERTIFICATE,
        SERVICE_CERTIFICATE_FOOTER,

        SPACE_5,

        TOKEN_INSPECTION,
        TOKEN_INSPECTION_FOOTER,

        SPACE_6,
    }

    /**
     * These rows follow the guides and the single separator row. Each row's position is
     * tailFirstPosition plus its ordinal. The separator row belongs to neither enum and is counted
     * by the +1 in the Adapter.
     */
    private enum class Scheme_Tail {
        ABOUT,
        REPORT,
        EXIT,

        SPACE_8,

        LOGOUT,

        SPACE_9
    }

    // MARK: Adapter
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // MARK: Public
        fun updateTrustedCertificatesAvailable() {
            // A range of 2 covers PROFILE_CERTIFICATES at 1 and TRUSTED_CERTIFICATES at 2. The
            // profile row must be rebound because it is LEADING when trusted certificates are
            // shown and SINGLE otherwise.
            notifyItemRangeChanged(Scheme_Begin.PROFILE_CERTIFICATES.ordinal, 2)
        }

        fun updateFnsCertificateIssuing() {
            // A range of 3 refreshes the option, its footer and the following space, whose view
            // types all follow the availability flag: positions 10, 11 and 12.
            notifyItemRangeChanged(Scheme_Begin.FNS_CERTIFICATE.ordinal, 3)
        }

        fun updateFnsCertificateIssuingActivity() {
            // Only the option row changes here. The Unit payload lets RecyclerView rebind the
            // existing holder in place, and the whole row is rebound because the payload overload
            // of onBindViewHolder is not overridden.
            notifyItemChanged(Scheme_Begin.FNS_CERTIFICATE.ordinal, Unit)
        }

        fun updateOrganizationCertificatesAvailable() {
            notifyItemRangeChanged(Scheme_Begin.ORGANIZATION_CERTIFICATE.ordinal, 3)
        }

        fun updateOrganizationCertificateIssuingActivity() {
            notifyItemChanged(Scheme_Begin.ORGANIZATION_CERTIFICATE.ordinal, Unit)
        }

        fun updateQualifiedCertificateIssuing() {
            notifyItemRangeChanged(Scheme_Begin.QUALIFIED_CERTIFICATE.ordinal, 3)
        }

        fun updateQualifiedCertificateIssuingActivity() {
            notifyItemChanged(Scheme_Begin.QUALIFIED_CERTIFICATE.ordinal, Unit)
        }

        fun updateServiceCertificateIssuing() {
            notifyItemRangeChanged(Scheme_Begin.SERVICE_CERTIFICATE.ordinal, 3)
        }

        fun updateServiceCertificateIssuingActivity() {
            notifyItemChanged(Scheme_Begin.SERVICE_CERTIFICATE.ordinal, Unit)
        }

        fun updateTokenInspectionActivity() {
            // Position 16; the row's view type stays OPTION, so a payload rebind is enough.
            notifyItemChanged(Scheme_Begin.TOKEN_INSPECTION.ordinal, Unit)
        }

        fun updateReportSendingActivity() {
            // Example: with 3 guides, tailFirstPosition is 19 + 3 + 1 = 23, so REPORT is at 24.
            notifyItemChanged(tailFirstPosition + Scheme_Tail.REPORT.ordinal, Unit)
        }

        fun updateGuides() {
            // A full refresh is used because adding or removing guides moves every tail position
            // and can change the separator row's type.
            notifyDataSetChanged()
        }

        // MARK: RecyclerView.Adapter
        override fun getItemViewType(position: Int): Int {
            // Walks the list segment by segment, subtracting each segment's size until the
            // position falls inside one: Scheme_Begin, then guides, then the separator row, then
            // Scheme_Tail.
            var localPosition = position

            if (localPosition < Scheme_Begin.entries.size) {
                return when (Scheme_Begin.entries[localPosition]) {
                    Scheme_Begin.SPACE_0 -> Cell.SPACE.ordinal
                    Scheme_Begin.PROFILE_CERTIFICATES -> Cell.OPTION.ordinal
                    Scheme_Begin.TRUSTED_CERTIFICATES -> {
                        // Unavailable rows return EMPTY instead of being removed, which keeps
                        // every position fixed. onBindViewHolder checks the same flags before
                        // casting the holder, so the two methods must stay in step.
                        if (isTrustedCertificatesAvailable) Cell.OPTION.ordinal
                        else Cell.EMPTY.ordinal
                    }

                    Scheme_Begin.SPACE_1 -> Cell.SPACE.ordinal
                    Scheme_Begin.QUALIFIED_CERTIFICATE -> {
                        if (isQualifiedCertificateIssuingAvailable) Cell.OPTION.ordinal
                        else Cell.EMPTY.ordinal
                    }

                    Scheme_Begin.QUALIFIED_CERTIFICATE_FOOTER -> {
                        if (isQualifiedCertificateIssuingAvailable) Cell.FOOTER.ordinal
                        else Cell.EMPTY.ordinal
                    }

                    // The space after a section also becomes EMPTY when that section is hidden, so
                    // a hidden section adds no space row.
                    Scheme_Begin.SPACE_2 -> {
                        if (isQualifiedCertificateIssuingAvailable) Cell.SPACE.ordinal
                        else Cell.EMPTY.ordinal
                    }

                    Scheme_Begin.ORGANIZATION_CERTIFICATE -> {
                        if (isOrganizationCertificateIssuingAvailable) Cell.OPTION.ordinal
                        else Cell.EMPTY.ordinal
                    }

                    Scheme_Begin.ORGANIZATION_CERTIFICATE_FOOTER -> {
                        if (isOrganizationCertificateIssuingAvailable) Cell.FOOTER.ordinal
                        else Cell.EMPTY.ordinal
                    }
                    Scheme_Begin.SPACE_3 -> {
                        if (isOrganizationCertificateIssuingAvailable) Cell.SPACE.ordinal
                        else Cell.EMPTY.ordinal
                    }
                    Scheme_Begin.FNS_CERTIFICATE -> {
                        if (isFnsCertificateIssuingAvailable) Cell.OPTION.ordinal
                        else Cell.EMPTY.ordinal
                    }
                    Scheme_Begin.FNS_CERTIFICATE_FOOTER -> {
                        if (isFnsCertificateIssuingAvailable) Cell.FOOTER.ordinal
                        else Cell.EMPTY.ordinal
                    }
                    Scheme_Begin.SPACE_4 -> {
                        if (isFnsCertificateIssuingAvailable) Cell.SPACE.ordinal
                        else Cell.EMPTY.ordinal
                    }
                    Scheme_Begin.SERVICE_CERTIFICATE -> {
                        if (isServiceCertificateIssuingAvailable) Cell.OPTION.ordinal
                        else Cell.EMPTY.ordinal
                    }

                    Scheme_Begin.SERVICE_CERTIFICATE_FOOTER -> {
                        if (isServiceCertificateIssuingAvailable) Cell.FOOTER.ordinal
                        else Cell.EMPTY.ordinal
                    }

                    Scheme_Begin.SPACE_5 -> {
                        if (isServiceCertificateIssuingAvailable) Cell.SPACE.ordinal
                        else Cell.EMPTY.ordinal
                    }

                    // The token inspection rows and SPACE_6 depend on no flag and are always
                    // shown.
                    Scheme_Begin.TOKEN_INSPECTION -> Cell.OPTION.ordinal
                    Scheme_Begin.TOKEN_INSPECTION_FOOTER -> Cell.FOOTER.ordinal
                    Scheme_Begin.SPACE_6 -> Cell.SPACE.ordinal
                }
            }

            localPosition -= Scheme_Begin.entries.size

            // Example: with 2 guides, positions 19 and 20 are guide rows and position 21 is the
            // separator row.
            if (localPosition < guides.size) {
                return Cell.OPTION.ordinal
            }

            localPosition -= guides.size

            // The separator row is SPACE only when there is at least one guide; with no guides it
            // is EMPTY.
            if (localPosition == 0) {
                return if (guides.isEmpty()) Cell.EMPTY.ordinal else Cell.SPACE.ordinal
            }

            localPosition -= 1

            // An index past the tail would throw here, but getItemCount keeps RecyclerView's
            // positions within range.
            return when(Scheme_Tail.entries[localPosition]) {
                Scheme_Tail.ABOUT -> Cell.OPTION.ordinal
                Scheme_Tail.REPORT -> Cell.OPTION.ordinal
                Scheme_Tail.EXIT -> Cell.OPTION.ordinal
                Scheme_Tail.SPACE_8 -> Cell.SPACE.ordinal
                Scheme_Tail.LOGOUT -> Cell.LOGOUT.ordinal
                Scheme_Tail.SPACE_9 -> Cell.SPACE.ordinal
            }
        }

        /**
         * Counts the Scheme_Begin rows, the guide rows and the separator row. With no guides this
         * is 20, so ABOUT is at 20 and REPORT at 21.
         */
        private val tailFirstPosition: Int
            get() = Scheme_Begin.entries.size + guides.size + 1

        /**
         * The count is always 26 rows plus one per guide; only guides change it.
         */
        override fun getItemCount() = Scheme_Begin.entries.size + guides.size + 1 + Scheme_Tail.entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // OPTION and LOGOUT content is wrapped in a GroupedCellViewHolder below. FOOTER, SPACE
            // and EMPTY return their own holder types directly, which is why the bind code casts
            // according to the row kind.
            val content: View = when(viewType) {
                Cell.OPTION.ordinal -> parent.createProfileOptionCellView()
                Cell.LOGOUT.ordinal -> {
                    CellButtonView(parent.context).apply {
                        titleStatus = StatusColor.STOP
                        isTitleCentered = true
                    }
                }

                Cell.FOOTER.ordinal -> return CellFooterViewHolder(parent.context)
                Cell.SPACE.ordinal -> return CellSpaceViewHolder(parent.context)
                else -> return CellEmptyViewHolder(parent.context)
            }

            return GroupedCellViewHolder(content)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Uses the same segment walk as getItemViewType. Each branch casts holder to the type
            // that onCreateViewHolder produced for that row's view type.
            var localPosition = position

            if (localPosition < Scheme_Begin.entries.size) {
                when(Scheme_Begin.entries[localPosition]) {
                    // Space rows carry no data to bind.
                    Scheme_Begin.SPACE_0,
                    Scheme_Begin.SPACE_1,
                    Scheme_Begin.SPACE_2,
                    Scheme_Begin.SPACE_3,
                    Scheme_Begin.SPACE_4,
                    Scheme_Begin.SPACE_5,
                    Scheme_Begin.SPACE_6 -> {}

                    Scheme_Begin.PROFILE_CERTIFICATES -> {
                        holder as GroupedCellViewHolder
                        // This row forms a two-row group with TRUSTED_CERTIFICATES when that row
                        // is shown, and stands alone otherwise.
                        holder.position = if (isTrustedCertificatesAvailable) CellPosition.LEADING
                        else CellPosition.SINGLE
                        holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                        holder.indicator = CellIndicator.DISCLOSURE
                        holder.isIndicatorActive = false
                        holder.contentView.bindProfileOption(
                            OptionIcon.USER_CERTIFICATES, T("Мои сертификаты")
                        )

                        holder.setOnClickHandler {
                            profileCertificatesHandler?.invoke()
                        }
                    }

                    // When this row is unavailable its holder is an empty cell, so the cast inside
                    // runs only when the view type was OPTION.
                    Scheme_Begin.TRUSTED_CERTIFICATES -> {
                        if (isTrustedCertificatesAvailable) {
                            holder as GroupedCellViewHolder
                            holder.position = CellPosition.TRAILING
                            holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                            holder.indicator = CellIndicator.DISCLOSURE
                            holder.isIndicatorActive = false
                            holder.contentView.bindProfileOption(
                                OptionIcon.TRUSTED_CERTIFICATES,
                                (context.applicationContext as PresentationContextHost).presentationContext.kit.environment
                                    .trustedCertificatesString
                            )

                            holder.setOnClickHandler {
                                trustedCertificatesHandler?.invoke()
                            }
                        }
                    }

                    // Each issuing row is a single-row group whose indicator shows the in-progress
                    // flag.
                    Scheme_Begin.QUALIFIED_CERTIFICATE -> {
                        if (isQualifiedCertificateIssuingAvailable) {
                            holder as GroupedCellViewHolder
                            holder.position = CellPosition.SINGLE
                            holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                            holder.indicator = CellIndicator.DISCLOSURE
                            holder.isIndicatorActive = isQualifiedCertificateIssuingActive
                            holder.contentView.bindProfileOption(
                                OptionIcon.CERTIFICATE_ISSUE,
                                T("Получить сертификат УКЭП ФЛ")
                            )

                            // Availability is already true inside this branch, so the condition
                            // turns only on the active flag and is false while issuing is in
                            // progress.
                            holder.setOnClickHandlerIf(
                                isQualifiedCertificateIssuingAvailable && !isQualifiedCertificateIssuingActive
                            ) {
                                qualifiedCertificateIssuingHandler?.invoke()
                            }
                        }
                    }

                    // The footer text contains an HTML anchor and is passed through toHypertext
                    // before it is assigned.
                    Scheme_Begin.QUALIFIED_CERTIFICATE_FOOTER -> {
                        if (isQualifiedCertificateIssuingAvailable) {
                            (holder as CellFooterViewHolder).text = T("Доступен гражданам РФ. Потребуется подтвердить личность <a href=\"https://www.ixberix.ru/help/faq/state_key/1304238?fromMain=true\">одним из способов</a>").toHypertext()
                        }
                    }

                    Scheme_Begin.ORGANIZATION_CERTIFICATE -> {
                        if (isOrganizationCertificateIssuingAvailable) {
                            holder as GroupedCellViewHolder
                            holder.position = CellPosition.SINGLE
                            holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                            holder.indicator = CellIndicator.DISCLOSURE
                            holder.isIndicatorActive = isOrganizationCertificateIssuingActive
                            holder.contentView.bindProfileOption(
                                OptionIcon.CERTIFICATE_ISSUE,
                                T("Получить сертификат УКЭП ЮЛ или ИП")
                            )

                            holder.setOnClickHandlerIf(
                                isOrganizationCertificateIssuingAvailable && !isOrganizationCertificateIssuingActive
                            ) {
                                organizationCertificateIssuingHandler?.invoke()
                            }
                        }
                    }

                    Scheme_Begin.ORGANIZATION_CERTIFICATE_FOOTER -> {
                        if (isOrganizationCertificateIssuingAvailable) {
                            (holder as CellFooterViewHolder).text = T("Доступен руководителям организаций и индивидуальным предпринимателям")
                        }
                    }

                    // Uses the same title and footer texts as the organization row; the two rows
                    // differ only in their flags and handler.
                    Scheme_Begin.FNS_CERTIFICATE -> {
                        if (isFnsCertificateIssuingAvailable) {
                            holder as GroupedCellViewHolder
                            holder.position = CellPosition.SINGLE
                            holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                            holder.indicator = CellIndicator.DISCLOSURE
                            holder.isIndicatorActive = isFnsCertificateIssuingActive
                            holder.contentView.bindProfileOption(
                                OptionIcon.CERTIFICATE_ISSUE,
                                T("Получить сертификат УКЭП ЮЛ или ИП")
                            )

                            holder.setOnClickHandlerIf(
                                isFnsCertificateIssuingAvailable && !isFnsCertificateIssuingActive
                            ) {
                                fnsCertificateIssuingHandler?.invoke()
                            }
                        }
                    }

                    Scheme_Begin.FNS_CERTIFICATE_FOOTER -> {
                        if (isFnsCertificateIssuingAvailable) {
                            (holder as CellFooterViewHolder).text = T("Доступен руководителям организаций и индивидуальным предпринимателям")
                        }
                    }

                    // Same layout as the other issuing rows, driven by the service flags and
                    // handler.
                    Scheme_Begin.SERVICE_CERTIFICATE -> {
                        if (isServiceCertificateIssuingAvailable) {
                            holder as GroupedCellViewHolder
                            holder.position = CellPosition.SINGLE
                            holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                            holder.indicator = CellIndicator.DISCLOSURE
                            holder.isIndicatorActive = isServiceCertificateIssuingActive
                            holder.contentView.bindProfileOption(
                                OptionIcon.CERTIFICATE_ISSUE,
                                T("Получить сертификат УКЭП ДЛ")
                            )

                            holder.setOnClickHandlerIf(
                                isServiceCertificateIssuingAvailable && !isServiceCertificateIssuingActive
                            ) {
                                serviceCertificateIssuingHandler?.invoke()
                            }
                        }
                    }

                    Scheme_Begin.SERVICE_CERTIFICATE_FOOTER -> {
                        if (isServiceCertificateIssuingAvailable) {
                            (holder as CellFooterViewHolder).text = T("Доступен должностным лицам — <a href=\"https://www.ixberix.ru/help/faq/state_key/174590789\">госслужащим, сотрудникам бюджетных организаций</a>").toHypertext()
                        }
                    }

                    // This row is always shown, so there is no availability check before the cast.
                    Scheme_Begin.TOKEN_INSPECTION -> {
                        holder as GroupedCellViewHolder
                        holder.position = CellPosition.SINGLE
                        holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                        holder.indicator = CellIndicator.DISCLOSURE
                        holder.isIndicatorActive = isTokenInspectionActive
                        holder.contentView.bindProfileOption(
                            OptionIcon.TOKEN_INSPECTION,
                            T("Проверка целостности")
                        )

                        // The only click condition is the in-progress flag, because this row has
                        // no availability flag.
                        holder.setOnClickHandlerIf(!isTokenInspectionActive) {
                            tokenInspectionHandler?.invoke()
                        }
                    }

                    Scheme_Begin.TOKEN_INSPECTION_FOOTER -> {
                        (holder as CellFooterViewHolder).text = T("Используйте проверку целостности, чтобы убедиться в безопасности и конфиденциальности ваших данных")
                    }
                }

                // Returning here keeps the position from falling through into the guide and tail
                // segments.
                return
            }

            localPosition -= Scheme_Begin.entries.size

            if (localPosition < guides.size) {
                val guide = guides[localPosition]
                holder as GroupedCellViewHolder
                // The row's place within the guide group comes from cellPositionForItem, using the
                // guide's index and the guide count.
                holder.position = cellPositionForItem(localPosition, guides.size)
                holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                holder.indicator = CellIndicator.DISCLOSURE
                holder.isIndicatorActive = false
                holder.contentView.bindProfileGuide(guide)
                holder.setOnClickHandler {
                    // The click reads the link from the guide captured at bind time.
                    val link = guide.link

                    // A guide without a link is passed to guidePresentingHandler. A guide with a
                    // link is opened through deeplink handling, so guidePresentingHandler is never
                    // called for it.
                    if (link == null) {
                        val handler = guidePresentingHandler
                        handler?.invoke(guide)
                    } else {
                        (context.applicationContext as PresentationContextHost).presentationContext.kit
                            .deeplinkHandling.invoke(link)
                    }
                }

                return
            }

            localPosition -= guides.size

            // The separator row needs no binding, whether it is SPACE or EMPTY.
            if (localPosition == 0) {
                return
            }

            localPosition -= 1

            // ABOUT, REPORT and EXIT form one group, bound as LEADING, ANY and TRAILING.
            when(Scheme_Tail.entries[localPosition]) {
                Scheme_Tail.ABOUT -> {
                    holder as GroupedCellViewHolder
                    holder.position = CellPosition.LEADING
                    holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                    holder.indicator = CellIndicator.DISCLOSURE
                    holder.isIndicatorActive = false
                    holder.contentView.bindProfileOption(
                        OptionIcon.ABOUT,
                        (context.applicationContext as PresentationContextHost).presentationContext.kit.environment
                            .aboutApplicationString
                    )

                    holder.setOnClickHandler {
                        aboutPresentingHandler?.invoke()
                    }
                }

                Scheme_Tail.REPORT -> {
                    holder as GroupedCellViewHolder
                    holder.position = CellPosition.ANY
                    holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                    holder.indicator = CellIndicator.DISCLOSURE
                    holder.isIndicatorActive = isReportSendingActive
                    isClickable = !isReportSendingActive
                    holder.contentView.bindProfileOption(
                        OptionIcon.REPORT,
                        (context.applicationContext as PresentationContextHost).presentationContext.kit.environment
                            .reportSendingString
                    )

                    // The click passes this row's content view so the support menu can anchor to
                    // it. The condition is false while a report is being sent.
                    holder.setOnClickHandlerIf(!isReportSendingActive) {
                        handleSupportReport(holder.contentView)
                    }
                }

                Scheme_Tail.EXIT -> {
                    holder as GroupedCellViewHolder
                    holder.position = CellPosition.TRAILING
                    holder.separator = holder.contentView.cellProfileOptionSeparatorInsets
                    holder.indicator = CellIndicator.DISCLOSURE
                    holder.isIndicatorActive = false
                    isClickable = true
                    holder.contentView.bindProfileOption(
                        OptionIcon.EXIT,
                        (context.applicationContext as PresentationContextHost).presentationContext.kit.environment
                            .exitApplicationString
                    )

                    holder.setOnClickHandler {
                        exitHandler?.invoke()
                    }
                }

                Scheme_Tail.SPACE_8 -> {}

                // The logout row does not call logoutHandler itself. It shows the confirmation
                // dialog with LOGOUT_REQUEST_KEY, and the handler runs only when a result comes
                // back for that key.
                Scheme_Tail.LOGOUT -> {
                    holder as GroupedCellViewHolder
                    holder.position = CellPosition.SINGLE
                    // The separator insets come from the CellButtonView created for the LOGOUT
                    // view type, not from the profile option cell.
                    holder.separator = (holder.contentView as CellButtonView).getCellSeparatorInsets()

                    (holder.contentView as CellButtonView).title = (context.applicationContext as PresentationContextHost).presentationContext.kit.environment.deleteDataString

                    holder.setOnClickHandler {
                        this@ProfileView.presentLogoutConfirmationDialog(LOGOUT_REQUEST_KEY)
                    }
                }

                Scheme_Tail.SPACE_9 -> {}
            }
        }
    }
}
