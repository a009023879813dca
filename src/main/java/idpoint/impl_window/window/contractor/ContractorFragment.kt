/*
 * Shows one contractor's details above an invite button. The contractor id travels in the fragment
 * arguments. Once the view exists, LiveData from the view model feeds the info view and maps each
 * invitation state onto the button and a loading flag. FragmentLayout measures the button first
 * and gives the info view the rest of the height exactly. It then lays out both as one block,
 * centred vertically, each child centred horizontally.
 */
package idpoint.impl_window.window.contractor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.contractor.ContractorInvitationState
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.edoEntityUseCaseViewModels
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.window.contractor.contractor_info_view.ContractorInfoView

import iit.trustx.common.TitleOwner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.setPadding
import iit.trustx.helper.layout
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max

internal class ContractorFragment : Fragment(), EntityWindow, TitleOwner {

    companion object {

        /**
         * The id goes only into the arguments Bundle, which the framework keeps when it recreates
         * the fragment.
         */
        fun build(contractorId: String) = ContractorFragment().apply {
            arguments = bundleOfEntity(contractorId)
        }
    }

    override val title: String get() = T("Контрагент")
    /**
     * Calls requireView, so it works only while the view exists; the observers below reach it only
     * through viewLifecycleOwner.
     */
    private val contractorView get() = (requireView() as FragmentLayout).contractorView
    /**
     * The item belongs to the fragment rather than the view, so it outlives view recreation. It
     * stays hidden until the first invitation state arrives, and the handler resolves the view
     * model lazily on click.
     */
    private val inviteItem = ButtonItem().apply {
        title.value = T("Пригласить")
        isHidden.value = true
        handler = {
            viewModel.inviteContractor()
        }
    }

    private val viewModel by edoEntityUseCaseViewModels<ContractorViewModel>()
    override val presenter: EntityPresenter get() = viewModel.presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentLayout(requireXContext()).apply {
        // Binding the item here lets the later isHidden and isActive changes reach the
        // ButtonItemView.
        item = inviteItem
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.contractorName.observe(viewLifecycleOwner) { contractorView.name = it }
        viewModel.contractorStatus.observe(viewLifecycleOwner) { contractorView.status = it }
        viewModel.contractorRequisites.observe(viewLifecycleOwner) { contractorView.requisites = it }
        viewModel.contractorEmployees.observe(viewLifecycleOwner) { contractorView.employees = it }
        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and never
        // touch a stale contractorView.
        viewModel.invitationState.observe(viewLifecycleOwner, ::updateInvitationState)
    }

    private fun updateInvitationState(state: ContractorInvitationState) {
        // The Triple is (hidden, active, loading). AVAILABLE shows the button inactive, PROCESSING
        // shows it active, NOT_AVAILABLE hides it, and LOADING hides it and marks the info view as
        // loading.
        val (isHidden, isActive, isLoading) = when (state) {
            ContractorInvitationState.AVAILABLE -> Triple(false, false, false)
            ContractorInvitationState.NOT_AVAILABLE -> Triple(true, false, false)
            ContractorInvitationState.LOADING -> Triple(true, false, true)
            ContractorInvitationState.PROCESSING -> Triple(false, true, false)
        }
        inviteItem.isActive.value = isActive
        inviteItem.isHidden.value = isHidden
        contractorView.isLoading = isLoading
    }

    private class FragmentLayout(context: Context) : FragmentViewGroup(context) {

        val contractorView = ContractorInfoView(context)
        private val button = ButtonItemView(context)

        var item: ButtonItem?
            get() = button.item
            set(value) {
                button.item = value
            }

        init {
            // The context must be a SceneContext, or the cast throws; WIDE gets the larger button
            // padding.
            val paddingSize = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
            button.setPadding(context.dpToPx(paddingSize))
            setBackgroundColor(context.backgroundColor())
            addView(contractorView)
            addView(button)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
            val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
            // Clamped at zero so large padding never gives a negative measure spec.
            val contentMaxWidth = max(maxWidth - (paddingLeft + paddingRight), 0)
            val contentMaxHeight = max(maxHeight - (paddingTop + paddingBottom), 0)

            val buttonWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentMaxWidth, MeasureSpec.AT_MOST)
            val buttonHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentMaxHeight, MeasureSpec.AT_MOST)
            // The button is measured first so its height can be taken from what the info view
            // gets.
            button.measure(buttonWidthMeasureSpec, buttonHeightMeasureSpec)

            val contractorMaxHeight = contentMaxHeight - button.measuredHeight
            val contractorWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentMaxWidth, MeasureSpec.AT_MOST)
            // EXACTLY makes the info view fill the remaining height; e.g. 800 px of content height
            // minus a 120 px button forces 680 px.
            val contractorHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contractorMaxHeight, MeasureSpec.EXACTLY)
            contractorView.measure(contractorWidthMeasureSpec, contractorHeightMeasureSpec)

            // The content is as wide as the wider child and as tall as both stacked.
            val contentWidth = max(button.measuredWidth, contractorView.measuredWidth)
            val contentHeight = button.measuredHeight + contractorView.measuredHeight

            val width = paddingLeft + contentWidth + paddingRight
            val height = paddingTop + contentHeight + paddingBottom

            setMeasuredDimension(
                fitSizeToMeasureSpec(width, widthMeasureSpec),
                fitSizeToMeasureSpec(height, heightMeasureSpec)
            )
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val context = context

            // Layout works in dp: the rect spans the whole view, converted from px, less the
            // padding.
            val rect = DPRect(
                sizeWidth = context.pxToDp(width),
                sizeHeight = context.pxToDp(height)
            ).apply {
                inset(DPInsets(
                    left = context.pxToDp(paddingLeft),
                    top = context.pxToDp(paddingTop),
                    right = context.pxToDp(paddingRight),
                    bottom = context.pxToDp(paddingBottom)
                ))
            }

            val contractorViewSize = DPSize(
                width = context.pxToDp(contractorView.measuredWidth),
                height = context.pxToDp(contractorView.measuredHeight)
            )

            val buttonSize = DPSize(
                width = context.pxToDp(button.measuredWidth),
                height = context.pxToDp(button.measuredHeight)
            )

            // Center the contractor view and the button vertically as one block
            val contentHeight = contractorViewSize.height + buttonSize.height
            // E.g. 600 dp available and 500 dp of content moves the block down by 50 dp.
            rect.originY += (rect.sizeHeight - contentHeight) / 2f
            rect.sizeHeight = contentHeight

            rect.copy(contractorViewSize).run {
                originX += (rect.sizeWidth - sizeWidth) / 2f
                contractorView.layout(this)
            }

            rect.copy(buttonSize).run {
                originX += (rect.sizeWidth - sizeWidth) / 2f
                // The block is exactly as tall as both children, so pinning the button to its
                // bottom places it directly under the info view.
                originY += (rect.sizeHeight - sizeHeight)
                button.layout(this)
            }
        }

        /**
         * Presses on children show at once; this group does not scroll, so nothing needs to wait
         * to tell a tap from a scroll.
         */
        override fun shouldDelayChildPressedState() = false
    }
}
