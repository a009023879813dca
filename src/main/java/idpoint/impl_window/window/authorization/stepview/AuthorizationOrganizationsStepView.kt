/*
 * Shows a scrolling list for picking who a certificate is issued to: organizations from the
 * supplied field maps, or manual entry for a legal entity or an entrepreneur. Setting
 * `organizations` builds a parallel `infos` list and rebinds the adapter. The adapter lays out
 * these rows: caption, title, one row per organization, a second title, then two manual-entry
 * rows. Tapping a row pushes a `CertificateRequestInfoFragment`. Its result, received under a
 * fragment-result key while the view is assigned to a lifecycle, goes to
 * `organizationSelectHandler`, and the hierarchy is then popped.
 */
package idpoint.impl_window.window.authorization.stepview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.defaultEntrepreneurFields
import idpoint.domain.idpoint.defaultLegalFields
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.fragment.certificate_request_info.CertificateRequestInfoFragment
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.common.widget.TitleEmbedFieldView
import idpoint.impl_window.common.widget_sheet.SheetTitleField
import idpoint.impl_window.common.widget_sheet.setupSheetCaptionAppearance
import iit.trustx.dp.DPInsets
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentRecyclerView

/**
 * A RecyclerView whose adapter is always the inner `Adapter` created in `init`, which the
 * `organizations` setter relies on when it casts.
 */
internal class AuthorizationOrganizationsStepView(
    context: Context
) : FragmentRecyclerView(context) {

    //region Public API

    var organizationSelectHandler: ((Map<IDPointCertificateRequestField, String>) -> Unit)? = null

    /**
     * Each map here corresponds by index to an entry in `infos`, and tapping an organization row
     * hands back `organizations[index]` unchanged.
     */
    var organizations: List<Map<IDPointCertificateRequestField, String>> = emptyList()
        set(value) {
            field = value
            // `infos` must be rebuilt before the adapter is notified, because the item count and
            // row types are all computed from `infos.size`.
            infos = value.map { getOrganizationInfo(it) }
            (adapter as Adapter).updateOrganizations()
        }

    //endregion

    //region Initialization

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        // Assigning any other adapter would make the cast in the `organizations` setter throw
        // `ClassCastException`.
        adapter = Adapter()
    }

    //endregion

    //region Lifecycle

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)

        // The listener is bound to `lifecycleOwner`, so results are delivered only while that
        // owner is active.
        hierarchyFragmentManager?.setFragmentResultListener(
            "CERTIFICATE_REQUEST_FIELDS_REQUEST_KEY",
            lifecycleOwner
        ) { _, bundle ->
            val controller = getHierarchyController()
            // Looks up the fragment hosting this view before popping, so `popHierarchy` is given
            // that host fragment.
            val fragment = findFragment<Fragment>()

            // If the bundle yields no fields, the handler is skipped, but the pop below still
            // runs.
            with(CertificateRequestInfoFragment) { bundle.getFields() }?.let {
                organizationSelectHandler?.invoke(it)
            }

            controller?.popHierarchy(fragment, animated = true)
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()

        // Removes the listener registered in `onAssignToLifecycle`, so a later assignment can
        // register it again under the same key.
        hierarchyFragmentManager?.clearFragmentResultListener(
            "CERTIFICATE_REQUEST_FIELDS_REQUEST_KEY"
        )
    }

    //endregion

    //region Navigation

    private fun presentOrganizationFragment(
        type: IDPointRole,
        fields: Map<IDPointCertificateRequestField, String>
    ) {
        // Pre-fills the info fragment with the selected organization's own fields and the role
        // derived in `getOrganizationInfo`.
        val fragment = CertificateRequestInfoFragment.build(
            type = type,
            fields = fields
        )

        // With no hierarchy controller, the fragment is built but never shown.
        getHierarchyController()?.pushToHierachy(fragment, animated = true)
    }

    private fun presentCustomEnterpreneurFragment() {
        // Opens the same fragment with default entrepreneur fields instead of data from the list.
        val fragment = CertificateRequestInfoFragment.build(
            type = IDPointRole.ENTREPRENEUR,
            fields = IDPointCertificateRequestField.defaultEntrepreneurFields
        )

        getHierarchyController()?.pushToHierachy(fragment, animated = true)
    }

    private fun presentCustomLegalFragment() {
        val fragment = CertificateRequestInfoFragment.build(
            type = IDPointRole.LEGAL_ENTITY,
            fields = IDPointCertificateRequestField.defaultLegalFields
        )

        getHierarchyController()?.pushToHierachy(fragment, animated = true)
    }

    //endregion

    //region Data Presentation

    private fun getOrganizationInfo(organizationFields: Map<IDPointCertificateRequestField, String>): OrganizationInfo {
        // The presence of an OGRN value alone decides the role. For example, {NAME="A",
        // OGRN="123"} becomes a legal entity with details built from "123", while {NAME="B"}
        // becomes an entrepreneur with no details.
        val ogrn = organizationFields[IDPointCertificateRequestField.OGRN]

        return if (ogrn != null) {
            getLegalInfo(organizationFields, ogrn)
        } else {
            getEntrepreneurInfo(organizationFields)
        }
    }

    private fun getEntrepreneurInfo(organizationFields: Map<IDPointCertificateRequestField, String>): OrganizationInfo {
        return OrganizationInfo(
            type = IDPointRole.ENTREPRENEUR,
            name = organizationFields[IDPointCertificateRequestField.NAME]
        )
    }

    private fun getLegalInfo(
        organizationFields: Map<IDPointCertificateRequestField, String>,
        ogrn: String
    ): OrganizationInfo {
        // The details line comes from a translated template with the OGRN value substituted for
        // `%s`.
        return OrganizationInfo(
            type = IDPointRole.LEGAL_ENTITY,
            name = organizationFields[IDPointCertificateRequestField.NAME],
            details = String.format(T("ОГРН %s"), ogrn)
        )
    }

    /**
     * Recomputed on each bind, so the top caption switches text once `infos` becomes empty or
     * non-empty.
     */
    private val caption: String
        get() = if (infos.isEmpty()) {
            CAPTION_WITHOUT_ORGANIZATIONS
        } else {
            CAPTION_WITH_ORGANIZATIONS
        }

    //endregion

    //region View Holder Creation

    private fun createViewHolder(type: ItemType, context: Context): ViewHolder = ViewHolder(
        when (type) {
            // `onCreateViewHolder` maps each `ItemType` to its own view class, and
            // `onBindViewHolder` casts `contentView` to the class matching the row position.
            ItemType.CAPTION -> AppCompatTextView(context).apply {
                this.setupSheetCaptionAppearance()
            }
            ItemType.TITLE -> SheetTitleField(context).apply {
                setupPadding(this)
            }
            ItemType.ORGANIZATION -> TitleEmbedFieldView(context)
            ItemType.EMPTY -> View(context)
        }
    )

    // Doubles the title's top padding
    private fun setupPadding(field: SheetTitleField) = with(field) {
        // Converts the current pixel padding to dp, doubles only the top value in dp, and converts
        // all four sides back to pixels.
        val insets = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom)
        ).apply {
            top *= 2
        }

        setPadding(
            context.dpToPx(insets.left),
            context.dpToPx(insets.top),
            context.dpToPx(insets.right),
            context.dpToPx(insets.bottom)
        )
    }

    //endregion

    //region Adapter Implementation

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        //region Size

        override fun getItemCount(): Int = infos.size + 5

        //endregion

        //region Types

        override fun getItemViewType(position: Int): Int = itemType(position).ordinal

        /**
         * For n organizations there are n+5 rows: 0 caption, 1 title, 2..n+1 organizations, n+2
         * second title, n+3 legal manual entry, n+4 entrepreneur manual entry. With n=3 that gives
         * 8 rows, and rows 6 and 7 fall to ORGANIZATION as manual rows. With n=0, rows 1 and 2
         * become EMPTY placeholders.
         */
        private fun itemType(position: Int) = if (position == 0) {
            ItemType.CAPTION
        } else if (position == 1) {
            if (infos.isNotEmpty()) ItemType.TITLE else ItemType.EMPTY
        } else if (position == infos.size + 2) {
            if (infos.isNotEmpty()) ItemType.TITLE else ItemType.EMPTY
        } else {
            ItemType.ORGANIZATION
        }

        //endregion

        //region View Holders

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inverts `getItemViewType`, which returns the enum ordinal.
            val type = ItemType.entries[viewType]
            val context = parent.context

            return createViewHolder(type, context)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (position) {
                0 -> {
                    val view = holder.contentView as AppCompatTextView
                    view.text = caption
                }
                1 -> {
                    // With no organizations, this row is an EMPTY plain `View`, so nothing is cast
                    // or bound.
                    if (infos.isNotEmpty()) {
                        val title = holder.contentView as SheetTitleField
                        title.text = ORGANIZATIONS_CAPTION
                    }
                }
                // This branch is listed after the `1` branch, so when `infos` is empty, position 1
                // matches `1` and position 2 matches this branch, and both leave their EMPTY rows
                // untouched.
                infos.size + 2 -> {
                    if (infos.isNotEmpty()) {
                        val title = holder.contentView as SheetTitleField
                        title.text = CUSTOM_CAPTION
                    }
                }
                else -> {
                    val view = holder.contentView as TitleEmbedFieldView

                    // Positions after the second title are the two manual-entry rows. Position n+3
                    // gets the legal-entity title and n+4 the entrepreneur title.
                    if (position > infos.size + 2) {
                        view.info = CUSTOM_INPUT

                        view.title = (
                            when (position) {
                                infos.size + 3 -> IDPointRole.LEGAL_ENTITY.readableDescription.title
                                else           -> IDPointRole.ENTREPRENEUR.readableDescription.title
                            }
                        )

                        val customTitlePosition = infos.size + 2
                        // The listener captures this bind's `position`. Because the adapter is
                        // refreshed with `notifyDataSetChanged`, every row is rebound whenever the
                        // list changes, which keeps the captured position current.
                        view.setOnClickListener {
                            if (position == customTitlePosition + 1)
                                presentCustomLegalFragment()
                            else
                                presentCustomEnterpreneurFragment()
                        }
                    } else {
                        // Subtracting 2 skips the caption and the first title. For example,
                        // position 2 maps to index 0.
                        val index = organizationIndex(position)
                        val info = infos[index]

                        (holder.contentView as TitleEmbedFieldView).title = info.name
                        (holder.contentView as TitleEmbedFieldView).info = info.details

                        holder.contentView.setOnClickListener {
                            presentOrganizationFragment(info.type, organizations[index])
                        }
                    }
                }
            }
        }

        //endregion

        //region Public API

        fun updateOrganizations() {
            // A full refresh is needed because changing the list shifts both the item count and
            // the positions of every title and manual row.
            notifyDataSetChanged()
        }
        //endregion

        //region Helpers

        private fun organizationIndex(position: Int): Int = position - 2

        //endregion
    }

    //endregion

    //region Supporting Types

    private enum class ItemType {
        /**
         * The ordinal doubles as the RecyclerView view type, so a reorder only changes the
         * integers used, while both directions of the mapping stay consistent.
         */
        CAPTION,
        TITLE,
        ORGANIZATION,
        EMPTY
    }

    /**
     * `name` is null when the source map has no NAME entry. `details` is set only for legal
     * entities.
     */
    private data class OrganizationInfo(
        val type: IDPointRole,
        val name: String?,
        val details: String? = null
    )

    /**
     * Wraps each content view in a full-width FrameLayout that carries the background color, so
     * every row type shares the same container.
     */
    private class ViewHolder(val contentView: View) :
        RecyclerView.ViewHolder(FrameLayout(contentView.context)) {
        init {
            itemView.apply {
                setBackgroundColor(contentView.context.backgroundColor())
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // Stretches the content horizontally inside the wrapper, and its height follows the
            // content.
            contentView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.FILL_HORIZONTAL
            }

            (itemView as FrameLayout).addView(contentView)
        }
    }

    //endregion

    //region State

    private var infos = emptyList<OrganizationInfo>()

    //endregion

    companion object {
        //region Constants

        private val CAPTION_WITH_ORGANIZATIONS: String
            get() = T("Выберите, на кого нужно выпустить сертификат")

        private val CAPTION_WITHOUT_ORGANIZATIONS: String
            get() = T("Укажите данные об организации, на которую нужно выпустить сертификат")

        private val ORGANIZATIONS_CAPTION: String
            get() = T("Список организаций и ИП из Госуслуг, от имени которых вы действуете без доверенности:")

        private val CUSTOM_CAPTION: String
            get() = T("При отсутствии организации или ИП в списке, введите данные вручную:")

        private val CUSTOM_INPUT: String
            get() = T("Внести данные вручную")

        //endregion
    }
}
