/*
 * Shows a vertical list with a caption row, one row per authentication way and a trailing spacer
 * row, all bound by an inner adapter to descriptions built from `authenticationWays`. Tapping a
 * row that has a way sends it to `didSelectWay`. Window-based ways push a fragment through the
 * hierarchy controller, the passport way pushes a distance-authentication fragment, the
 * external-link way goes to deeplink handling, and the automatic way calls `authenticateHandler`
 * with null at once. Pushed fragments report back through a fragment result keyed
 * "AUTHENTICATION_EXPERIENCE". Its listener is registered while the view is assigned to a
 * lifecycle and cleared when unassigned, and it pops the hosting fragment before passing the
 * experience to `authenticateHandler`.
 */
package idpoint.impl_window.common.view.authentication

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_presentation.common.AuthenticationWay
import idpoint.domain_presentation.common.AuthenticationWindowKind
import idpoint.domain_presentation.common.ClientIdentifierAndPassport
import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.fragment.distance_authentication.DistanceAuthenticationFragment
import idpoint.impl_window.common.helper.authenticationExperience
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.infoAction
import idpoint.impl_window.common.presentation.clientAuthenticationTitle
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.window.authentication_points.AuthenticationPointsFragment
import idpoint.impl_window.window.outer_authentication.OuterAuthenticationFragment
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.view.FragmentRecyclerView

class AuthenticationView(context: Context) : FragmentRecyclerView(context), ActionOwner {
    override val actionItem: ActionItem = context.infoAction { presentSupportFragment() }

    var authenticationWays: List<AuthenticationWay> = listOf()
        set(value) {
            field = value
            (adapter as Adapter).wayDescriptions = with(context) { value.map { getDescription(it) } }
        }
    /**
     * Receives the experience from a pushed authentication fragment, or null when the automatic
     * way is chosen; while it is null, outcomes are ignored.
     */
    public var authenticateHandler: ((AuthenticationExperience?) -> Unit)? = null

    /**
     * Ordinals serve as RecyclerView view types, compared the same way in `getItemViewType` and
     * `onCreateViewHolder`.
     */
    private enum class ItemType {
        EMPTY, WAY, CAPTION
    }

    private inner class Adapter : RecyclerView.Adapter<PlainCellViewHolder>() {

        var wayDescriptions: List<AuthenticationWayDescription> = listOf()
            set(newValue) {
                field = newValue
                // Any change redraws all rows, since no per-item difference is computed.
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            // Two extra rows are the caption on top and the spacer at the bottom; with no ways the
            // list still holds these two.
            return wayDescriptions.count() + 2
        }

        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> ItemType.CAPTION.ordinal
                // The last position is the spacer: with 3 ways the count is 5, position 0 is the
                // caption, 1 to 3 are ways and 4 is the spacer.
                wayDescriptions.count() + 1 -> ItemType.EMPTY.ordinal
                else -> ItemType.WAY.ordinal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainCellViewHolder {
            val content = if (viewType == ItemType.CAPTION.ordinal) {
                AuthenticationCaptionView(parent.context)
            } else if (viewType == ItemType.WAY.ordinal) {
                AuthenticationWayView(
                    parent.context
                ).also { setupPadding(it) }
            } else {
                View(
                    parent.context
                ).also {
                    // The spacer takes the full vertical spacing, 14 dp for NORMAL and 20 dp for
                    // WIDE, while way rows split that amount into top and bottom padding; the cast
                    // requires a `SceneContext`.
                    val size = when ((it.context as SceneContext).metric) {
                        Metric.NORMAL -> DPSize(16.0f, 14.0f)
                        Metric.WIDE -> DPSize(22.0f, 20.0f)
                    }
                    it.minimumHeight = it.context.dpToPx(size).height
                }
            }


            // Every row type gets the default background.
            return PlainCellViewHolder(content).apply {
                background = BackgroundColor.DEFAULT
            }
        }

        override fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {
            when (position) {
                // The caption's info text is shown only when the environment does not require
                // authentication for registration and more than one way is offered; otherwise it
                // is set to null so a rebound caption loses old text.
                0 -> {
                    (holder.contentView as AuthenticationCaptionView).title =
                        String.clientAuthenticationTitle
                    (holder.contentView as AuthenticationCaptionView).info =
                        if (
                            context.applicationContext.let { it as PresentationContextHost }.presentationContext
                                .kit
                                .environment
                                .needsAuthenticationForRegistration.not() && wayDescriptions.size > 1
                        ) {
                            T("\u0414\u043b\u044f \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f \u0441\u0435\u0440\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u0430 \u0423\u041a\u042d\u041f \u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u043b\u0438\u0447\u043d\u043e\u0441\u0442\u044c \u043e\u0434\u043d\u0438\u043c \u0438\u0437 \u0441\u043f\u043e\u0441\u043e\u0431\u043e\u0432")
                        } else {
                            null
                        }
                    return
                }
                // The spacer has nothing to bind.
                wayDescriptions.count() + 1 -> {
                    return
                }
            }


            // Way rows are offset by one because position 0 is the caption.
            val description = wayDescriptions[position - 1]
            setWay(holder.contentView as AuthenticationWayView, description)

            // A row without a way gets its click handler removed, so a recycled holder does not
            // keep the previous row's handler.
            description.way?.let { way ->
                holder.setOnClickHandler { didSelectWay(way) }
            } ?: run {
                holder.setOnClickHandler(null)
            }
        }


    }

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)

        // With a lifecycle owner, results are delivered only while that owner is at least started.
        this.hierarchyFragmentManager?.setFragmentResultListener(
            "AUTHENTICATION_EXPERIENCE",
            lifecycleOwner
        ) { _, result ->
            this.getHierarchyController()?.popHierarchy(this.findFragment(), true)

            // A result without an experience ends here and the handler is not called.
            val experience =
                result.authenticationExperience
                    ?: return@setFragmentResultListener

            this.authenticateHandler?.invoke(experience)
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()

        // Uses the same key as `onAssignToLifecycle`, so no listener outlives the view's lifecycle
        // assignment.
        this.hierarchyFragmentManager?.clearFragmentResultListener(
            "AUTHENTICATION_EXPERIENCE"
        )
    }

    /**
     * Way rows get the full width as side padding and half the vertical spacing on top and bottom:
     * NORMAL gives 16 dp and 7 dp, and WIDE gives 22 dp and 10 dp.
     */
    private fun setupPadding(authenticationWayView: AuthenticationWayView) {
        val size = when ((authenticationWayView.context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }
        // Rows use half of the vertical spacing on each side
        size.height = size.height / 2
        val insets = DPInsets(size.width, size.height, size.width, size.height)
        authenticationWayView.setPadding(
            authenticationWayView.context.dpToPx(insets.left),
            authenticationWayView.context.dpToPx(insets.top),
            authenticationWayView.context.dpToPx(insets.right),
            authenticationWayView.context.dpToPx(insets.bottom)
        )
    }

    private fun setWay(
        wayView: AuthenticationWayView,
        wayDescription: AuthenticationWayDescription
    ) {
        wayView.way = wayDescription.image
        wayView.title = wayDescription.title
        wayView.info = wayDescription.details
        wayView.label = wayDescription.label

        val way = wayDescription.way

        // Rows whose description has no way are shown disabled and not clickable. The listener set
        // here on the way view also calls `didSelectWay`, alongside the holder's click handler.
        wayView.isEnabled = way != null
        wayView.isClickable = way != null
        wayView.setOnClickListener {
            way?.let {
                didSelectWay(it)
            }
        }
    }

    private fun didSelectWay(way: AuthenticationWay) {
        // Each way either yields a window kind, presented after the `when`, or finishes in its own
        // branch by returning early.
        val windowKind = when (way) {
            is AuthenticationWay.Esia -> way.window
            is AuthenticationWay.Ebs -> way.window
            is AuthenticationWay.Passport -> return presentDistanceAuthentication(way.client)
            is AuthenticationWay.Auto -> {
                // Automatic authentication needs no window, so the handler gets null straight
                // away.
                this.authenticateHandler?.invoke(null)
                return
            }
            is AuthenticationWay.Agent -> way.window
            is AuthenticationWay.Epgu -> {
                (context.applicationContext as PresentationContextHost).presentationContext
                    .kit
                    .deeplinkHandling
                    .invoke(way.externalUrl)
                // Handing the external URL to deeplink handling ends this path; nothing is pushed,
                // so no fragment result follows.
                return
            }
        }

        presentAuthenticationWindow(windowKind)
    }

    private fun presentAuthenticationWindow(kind: AuthenticationWindowKind) {
        // The purpose and workflow variants of the EBS and ESIA kinds map to the matching builder
        // overload; the pushed fragment reports back through the result listener.
        val fragment = when (kind) {
            is AuthenticationWindowKind.AuthenticationPoints -> AuthenticationPointsFragment.build()
            is AuthenticationWindowKind.EbsAuthenticationForPurpose ->
                OuterAuthenticationFragment.buildEbsAuthentication(kind.purpose)
            is AuthenticationWindowKind.EbsAuthenticationForWorkflow ->
                OuterAuthenticationFragment.buildEbsAuthentication(kind.workflow)
            is AuthenticationWindowKind.EsiaAuthenticationForPurpose ->
                OuterAuthenticationFragment.buildEsiaAuthentication(kind.purpose)
            is AuthenticationWindowKind.EsiaAuthenticationForWorkflow ->
                OuterAuthenticationFragment.buildEsiaAuthentication(kind.workflow)
        }

        // Nothing is pushed when no hierarchy controller is found.
        getHierarchyController()?.pushToHierachy(fragment, true)
    }

    private fun presentDistanceAuthentication(clientInfo: ClientIdentifierAndPassport) {
        // The client identifier and passport go to the distance-authentication fragment, which is
        // pushed the same way as window fragments.
        val fragment = DistanceAuthenticationFragment.build(clientInfo)
        getHierarchyController()?.pushToHierachy(fragment, true)
    }
}
