/*
 * Shows a centered horizontal row of point views, one per wizard step, and highlights the selected
 * step. Setting steps rebinds the point views and clears selection and transition state.
 * selectedStepIndex gives its point level 1 and resets the previously selected point.
 * transitioningStep splits the highlight between the transitioning point and the selected point by
 * the transition progress. Measuring and layout place all points side by side, with no gaps,
 * centered inside the padding.
 */
package idpoint.impl_window.common.wizard.mapview

import android.content.Context
import android.view.ViewGroup

import idpoint.impl_window.common.wizard.WizardStepItem

import iit.trustx.cardsview.TransitioningCard
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

import kotlin.math.max

internal class WizardMapView (context: Context) : ViewGroup(context) {
    /**
     * There is one view per step, at the same index, so the indices used in the setters below must
     * be valid for this list.
     */
    private var pointViews: List<WizardMapPointItemView> = listOf()

    var steps: List<WizardStepItem> = listOf()
        set (value) {
            // The backing fields are cleared directly, so the old selected and transitioning
            // points are not reset here. Instead, every point's level is set to 0 below.
            this.selectedStepIndexValue = null
            this.transitioningStepValue = null

            field = value

            // Views are recreated only when the step count changes. Otherwise the existing views
            // are rebound to the new items.
            if (pointViews.size != field.size) {
                pointViews.forEach(::removeView)

                pointViews = ArrayList<WizardMapPointItemView>(field.size).apply {
                    for (item in field) {
                        add(WizardMapPointItemView(context).also(::addView))
                    }
                }
            }

            field.forEachIndexed { index, item ->
                pointViews[index].item = item
                pointViews[index].selectedLevel = 0.0f
            }
        }

    private var selectedStepIndexValue: Int? = null

    var selectedStepIndex: Int?
        get() = selectedStepIndexValue
        /**
         * Reselecting the current index leaves that point's level alone. Any other change resets
         * the old point to 0. An active transition is always dropped and its point reset before
         * the new index gets level 1.
         */
        set (value) {
            selectedStepIndexValue?.let {
                if ((value != null) && (it == value)) {
                    selectedStepIndexValue = null
                }

                selectedStepIndexValue?.let { index ->
                    pointViews[index].selectedLevel = 0.0f
                }
            }

            transitioningStepValue?.let {
                pointViews[it.index].selectedLevel = 0.0f
            }
            transitioningStepValue = null

            selectedStepIndexValue = value
            value?.let {
                pointViews[it].selectedLevel = 1.0f
            }
        }

    private var transitioningStepValue: TransitioningCard? = null

    var transitioningStep: TransitioningCard?
        get() = transitioningStepValue
        /**
         * Replacing a transition with one for the same index keeps that point's level. A
         * transition for a different index resets the old point to 0.
         */
        set (value) {
            transitioningStepValue?.let {
                if ((value != null) && (it.index == value.index)) {
                    transitioningStepValue = null
                }

                transitioningStepValue?.let { step ->
                    pointViews[step.index].selectedLevel = 0.0f
                }
            }

            selectedStepIndexValue?.let {
                // A transition onto the already selected step is ignored, and the selected point
                // keeps its current level.
                if ((value != null) && (it == value.index)) {
                    transitioningStepValue = null
                    return
                }
            }

            transitioningStepValue = value
            // Progress splits the highlight. At 0.3 the transitioning point gets 0.3 and the
            // selected one gets 0.7. A null value gives the selected point 1.0.
            val transitioningLevel = value?.progress ?: 0.0f
            transitioningStepValue?.let {
                pointViews[it.index].selectedLevel = transitioningLevel
            }
            selectedStepIndexValue?.let {
                pointViews[it].selectedLevel = 1.0f - transitioningLevel
            }
        }

    /**
     * Returning false lets children show pressed state at once, without the default delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Point widths are summed and the tallest height is kept. For example, three 20-pixel
        // points give a 60-by-20 content size before padding.
        val (cardsWidth, cardsHeight) = pointViews.fold(Pair(0, 0)) { (width, height), card ->
            card.measuredWidth + width to max(height, card.measuredHeight)
        }

        val contentWidth = cardsWidth + paddingLeft + paddingRight
        val contentHeight = cardsHeight + paddingTop + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(contentWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(contentHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (pointViews.isEmpty())
            return

        val cards = DPRect(0.0f, 0.0f,
            context.pxToDp(width),
            context.pxToDp(height)
        ).apply {
            inset(DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom))
            )
        }

        val firstCard = pointViews.first()
        // All points share one metric and so one size. The first point's size serves as the tile
        // for every point.
        val cardTile = cards.copy(DPSize(
            firstCard.context.pxToDp(firstCard.measuredWidth),
            firstCard.context.pxToDp(firstCard.measuredHeight))
        ).apply {
            val cardSpace = 0.0f
            // With cardSpace 0, tiles abut. For example, three 20 dp tiles in 100 dp of content
            // shift the row start by (100 − 60) / 2 = 20.
            val horizontalSpace = (sizeWidth + cardSpace) * pointViews.size - cardSpace
            originX += (cards.sizeWidth - horizontalSpace) / 2.0f
            originY += (cards.sizeHeight - sizeHeight) / 2.0f
        }


        // Each point is placed in the current tile, then the tile moves right by its own width.
        pointViews.forEach { card ->
            card.layout(cardTile)
            cardTile.originX += cardTile.sizeWidth
        }
    }
}
