/*
 * Lays out a wizard screen: a paged row of step cards, with a single-line caption above it and a
 * step map below it. onMeasure measures the caption and map first, then uses their heights to set
 * the cards view's bounds insets, and hides both when a card would not fit. The cards view's
 * measured size becomes this view's size. The step list lives in mapView, while the card count and
 * current index live in cardsView; the setters and card handlers keep the two in sync. While an
 * extension view is presented over a card, back navigation, title and action item come from it
 * instead of the wizard.
 */
package idpoint.impl_window.common.wizard

import android.content.Context
import android.text.TextUtils
import android.util.Size
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.wizard.mapview.WizardMapView
import idpoint.impl_window.common.wizard.stepview.WizardStepItemView
import iit.trustx.cardsview.CardsView
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.NavigationOwner
import iit.trustx.common.TitleOwner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.async
import iit.trustx.helper.dpToPx
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup
import iit.trustx.helper.fitSizeToMeasureSpec
import android.graphics.Typeface
import android.text.style.TextAppearanceSpan
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.Metric.NORMAL
import idpoint.impl_window.common.common.Metric.WIDE
import kotlin.math.sqrt

class WizardView(context: Context) : FragmentViewGroup(context), ActionOwner, NavigationOwner,
    TitleOwner {
    private companion object {
        /**
         * Passed to async as the pause between scrolling to a card and opening its extension, and
         * between an animated dismissal and its completion.
         */
        const val CARDS_EXTENSION_ANIMATION_DELAY_DURATION = 1.0F / 3.0F
    }

    //region Child views
    private var cardsView: CardsView
    private val mapView: WizardMapView
    private val captionView: AppCompatTextView
    //endregion

    //region Card bounds insets configuration
    private fun setCardBoundsInsetsAndTitleVisibility(height: Float) {
        // Dimensions here are in dp, so the dp metric is used, not the pixel
        // Context.wizardCardSpacing that onMeasure uses.
        val cardSpacing = (context as SceneContext).metric.wizardCardSpacing

        // Reads measured heights, so captionView and mapView must be measured before this runs, as
        // onMeasure does.
        val mapViewHeight = context.pxToDp(mapView.measuredHeight)
        val captionViewHeight = context.pxToDp(captionView.measuredHeight)

        val requiredCardPadding = DPInsets(
            left = context.pxToDp(paddingLeft),
            top = context.pxToDp(paddingTop),
            right = context.pxToDp(paddingRight),
            bottom = context.pxToDp(paddingBottom)
        )

        // Each band takes a spacing gap on both sides. Example with zero padding, spacing height
        // 8, caption 40 and map 30: top 56, bottom 46.
        requiredCardPadding.top += cardSpacing.height + captionViewHeight + cardSpacing.height
        requiredCardPadding.bottom += cardSpacing.height + mapViewHeight + cardSpacing.height

        // Continuing the example with a normal card height of about 452.5: a height of 600 leaves
        // 498 and keeps both views visible, while 500 leaves 398 and hides them. Caption and map
        // are always shown or hidden together.
        val isCaptionViewHidden =
            height - (requiredCardPadding.top + requiredCardPadding.bottom) < cardsView.cardSize.height

        captionView.visibility =
            if (isCaptionViewHidden) View.INVISIBLE else View.VISIBLE
        mapView.visibility =
            if (isCaptionViewHidden) View.INVISIBLE else View.VISIBLE

        // A hidden band gives its space back but keeps one spacing gap, so the example's insets
        // shrink to 8 top and 8 bottom.
        if (captionView.visibility == View.INVISIBLE) {
            requiredCardPadding.top -= captionViewHeight + cardSpacing.height
        }

        if (mapView.visibility == View.INVISIBLE) {
            requiredCardPadding.bottom -= mapViewHeight + cardSpacing.height
        }

        cardsView.run {
            cardBoundsInsets = requiredCardPadding
        }
    }
    //endregion

    //region Child views creation and addition
    init {
        cardsView = CardsView(context)
        cardsView.run {
            // Cards are bound lazily from mapView.steps, which the steps setter keeps the same
            // length as numberOfCards.
            cardFactory = { WizardStepItemView(context) }
            cardBindingHandler = { cardView, cardIndex ->
                (cardView as WizardStepItemView).run {
                    item = mapView.steps[cardIndex]
                }
            }
            cardSize = (this.context as SceneContext).metric.wizardCardSize
            cardSpacing = (this.context as SceneContext).metric.wizardCardSpacing.width
            nextCardVisiblePortion = wizardNextCardVisiblePortion
            setEdgeEffectTintColor(context.textColor(TextColor.SLAVE))
        }

        captionView = AppCompatTextView(context)
        captionView.run {
            ellipsize = TextUtils.TruncateAt.END
            DPInsets().let { insets ->
                setPadding(
                    context.dpToPx(insets.left),
                    context.dpToPx(insets.top),
                    context.dpToPx(insets.right),
                    context.dpToPx(insets.bottom)
                )
            }
            setSingleLine(true)
            context.wizardTitleTypefaceAndSize.let { typefaceAndSize ->
                typeface = typefaceAndSize.first
                setTextSize(TypedValue.COMPLEX_UNIT_PX, typefaceAndSize.second)
            }
            setTextColor(context.textColor())
        }

        mapView = WizardMapView(context)

        // cardsView is added last, so under default drawing order it draws over the caption and
        // map.
        addView(captionView)
        addView(mapView)
        addView(cardsView)

        // Lets the cards view draw into the padding, since its own insets already account for this
        // view's padding.
        clipToPadding = false
        setBackgroundColor(context.backgroundColor())

        cardsView.run {
            // Ignores changes that leave no current card. Otherwise it moves the map's selection
            // and transition to the new card before notifying currentStepDidChangeHandler.
            currentCardDidChangeHandler = { card ->
                (cardsView.currentCardIndex)?.let { cardIndex ->
                    mapView.selectedStepIndex = cardIndex
                    mapView.transitioningStep = card

                    currentStepDidChangeHandler?.invoke(cardIndex)
                }
            }

            transitioningCardDidUpdateHandler = { cardTransition ->
                mapView.transitioningStep = cardTransition
            }

            // A card can be selected only if its step's status allows it. With no current card,
            // selection is refused.
            currentCardShouldSelectHandler = {
                cardsView.currentCardIndex?.let { cardIndex ->
                    steps[cardIndex].status.nonEmptyValue.isSelectable()
                } ?: false
            }
        }
    }
    //endregion

    //region Extension view logic
    private var extensionView: View? = null
    var needsDismissExtensionHandler: (() -> Unit)? = null

    /**
     * Detaches the previous extension from the cards view's extension container before attaching
     * the new one. Passing null only removes the old one.
     */
    fun setExtensionView(view: View?) {
        extensionView?.let { prevExtension ->
            cardsView.extensionContainer.removeView(prevExtension)
        }

        extensionView = view

        extensionView?.let { newExtension ->
            cardsView.extensionContainer.addView(newExtension)
        }
    }
    //endregion

    //region Measurement and layout logic
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        val cardSpacing: Size = context.wizardCardSpacing

        // Padding can exceed the spec size, so the remainder is clamped at zero.
        val availableWidth =
            (parentWidth - (paddingLeft + paddingRight)).coerceAtLeast(0)
        val availableHeight =
            (parentHeight - (paddingTop + paddingBottom)).coerceAtLeast(0)

        val cardsAvailableWidth =
            availableWidth - (cardSpacing.width + cardSpacing.width)
        val cardsAvailableHeight =
            availableHeight - (cardSpacing.height + cardSpacing.height)

        // Caption and map share one AT_MOST spec: the content size minus a spacing gap on each
        // side.
        val captionViewAvailableWidthSpec =
            MeasureSpec.makeMeasureSpec(cardsAvailableWidth, MeasureSpec.AT_MOST)
        val captionViewAvailableHeightSpec =
            MeasureSpec.makeMeasureSpec(cardsAvailableHeight, MeasureSpec.AT_MOST)

        captionView.measure(captionViewAvailableWidthSpec, captionViewAvailableHeightSpec)
        mapView.measure(captionViewAvailableWidthSpec, captionViewAvailableHeightSpec)

        // Must come after the caption and map are measured and before cardsView is measured, so
        // the cards see the updated insets.
        setCardBoundsInsetsAndTitleVisibility(context.pxToDp(parentHeight))

        // Cards get the full parent size, not the padded size, because padding reaches them
        // through cardBoundsInsets.
        val cardsViewAvailableWidthSpec =
            MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST)
        val cardsViewAvailableHeightSpec =
            MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST)

        cardsView.measure(cardsViewAvailableWidthSpec, cardsViewAvailableHeightSpec)

        setMeasuredDimension(
            fitSizeToMeasureSpec(cardsView.measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(cardsView.measuredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp frames sized to this view.
        val availableFrame = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))

        cardsView.let { cardsView ->
            val cardViewFrame = availableFrame.copy(
                DPSize(
                    width = cardsView.context.pxToDp(cardsView.measuredWidth),
                    height = cardsView.context.pxToDp(cardsView.measuredHeight)
                )
            )

            cardViewFrame.run {
                // Centres the cards view in the full frame, not the padded one.
                originX += (availableFrame.sizeWidth - sizeWidth) / 2.0F
                originY += (availableFrame.sizeHeight - sizeHeight) / 2.0F
            }

            this.cardsView.layout(cardViewFrame)
        }

        // The caption and map below are placed within availableFrame after these two inset calls,
        // which apply padding and then card spacing.
        availableFrame.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )
        availableFrame.inset(
            (context as SceneContext).metric.wizardCardSpacing
        )

        captionView.let { captionView ->
            val captionViewFrame = availableFrame.copy(DPSize(
                    captionView.context.pxToDp(captionView.measuredWidth),
                    captionView.context.pxToDp(captionView.measuredHeight)
                )
            )

            this.captionView.layout(captionViewFrame)
        }

        mapView.let { mapView ->
            val mapViewFrame = availableFrame.copy(DPSize(
                    mapView.context.pxToDp(mapView.measuredWidth),
                    mapView.context.pxToDp(mapView.measuredHeight)
                )
            )

            mapViewFrame.run {
                originX += (availableFrame.sizeWidth - sizeWidth) / 2.0F
                // The map is centred horizontally and pinned to the bottom of the inset frame. The
                // caption is left at the frame's origin, at top-left.
                originY += (availableFrame.sizeHeight - sizeHeight)
            }

            this.mapView.layout(mapViewFrame)
        }
    }
    //endregion

    //region Step change observation and wizard reactive state changes
    var currentStepDidChangeHandler: ((Int) -> Unit)? = null

    override fun supportsBackNavigation(): Boolean {
        return isExtensionPresented
    }

    /**
     * Without an extension there is nothing to go back from. An extension that handles back itself
     * takes precedence; otherwise the owner is asked to dismiss it.
     */
    override fun navigateBack() {
        if (!isExtensionPresented) {
            return
        }

        (extensionView as? NavigationOwner)
            ?.takeIf { it.supportsBackNavigation() }
            ?.let { extensionNavigationOwner ->
                extensionNavigationOwner.navigateBack()
                return
            }

        needsDismissExtensionHandler?.invoke()
    }

    override val title: String?
        get() {
            // Empty while no extension is shown. When one is shown, the extension's title is used,
            // falling back to wizardTitle if the extension is not a TitleOwner or returns null.
            if (!isExtensionPresented) {
                return ""
            }

            return (this.extensionView as? TitleOwner)?.let { extensionTitleOwner ->
                extensionTitleOwner.title
            } ?: run {
                wizardTitle
            }
        }

    override val actionItem: ActionItem?
        get() {
            // Once an extension is presented, the wizard's own item is never used. The result is
            // null if the extension is not an ActionOwner.
            if (!isExtensionPresented) {
                return wizardActionItem
            }

            return (this.extensionView as? ActionOwner)?.let { extensionActionOwner ->
                extensionActionOwner.actionItem
            }
        }
    //endregion

    //region Attributes

    var wizardTitle: String?
        get() = captionView.text?.toString()
        set(value) {
            // The caption is the only storage for the wizard title.
            captionView.text = value
        }

    var steps: List<WizardStepItem>
        get() = mapView.steps
        set(value) {
            // The map is updated first so card binding reads the new list. The map selection is
            // then re-read from cardsView, whose current index may change with the card count.
            mapView.steps = value
            cardsView.run {
                numberOfCards = mapView.steps.size
            }
            mapView.selectedStepIndex = cardsView.currentCardIndex
        }

    var currentStepIndex: Int?
        get() = cardsView.currentCardIndex
        set(value) {
            // Null is ignored rather than clearing the selection. A value jumps to that card
            // without animation.
            value?.let {
                setCurrentStepIndex(value, false)
            }
        }

    fun setCurrentStepIndex(
        value: Int,
        animated: Boolean,
        completion: (() -> Unit)? = null
    ) {
        cardsView.run {
            setCurrentCardIndex(value, animated, completion)
        }
        // The map is synced right after the call, not in the completion, so it takes whatever
        // index cardsView reports at that moment.
        mapView.selectedStepIndex = cardsView.currentCardIndex
    }

    var needsPresentExtensionHandler: (() -> Unit)?
        get() = cardsView.currentCardDidSelectedHandler
        set(value) {
            // Has no storage of its own: it forwards to the cards view's selection callback.
            cardsView.currentCardDidSelectedHandler = value
        }

    /**
     * Set true only in the completion of presentCardExtension, and cleared as soon as a dismissal
     * starts.
     */
    private var isExtensionPresented = false

    var wizardActionItem: ActionItem? = null
    //endregion

    //region Extension presentation and dismissal
    fun presentExtension(
        cardIndex: Int? = null,
        animated: Boolean,
        completion: (() -> Unit)? = null
    ) {
        // Presenting twice is a no-op that still runs the completion.
        if (isExtensionPresented) {
            completion?.invoke()
            return
        }

        // Target card is the argument, else the map's selection, else card 0.
        val cardIndex = cardIndex ?: (mapView.selectedStepIndex ?: 0)

        val currentCardIndex = cardsView.currentCardIndex
        // An animated open onto a different card scrolls there first, waits the delay, then opens
        // the extension with animation.
        if ((currentCardIndex == null || cardIndex != currentCardIndex) && animated) {
            cardsView.setCurrentCardIndex(cardIndex, true) {
                async(CARDS_EXTENSION_ANIMATION_DELAY_DURATION) {
                    cardsView.presentCardExtension(cardIndex, true) {
                        isExtensionPresented = true
                        completion?.invoke()
                    }
                }
            }
            return
        }

        // Otherwise the card is set directly and opened with the caller's animation flag.
        cardsView.currentCardIndex = cardIndex

        cardsView.presentCardExtension(cardIndex, animated) {
            isExtensionPresented = true
            completion?.invoke()
        }
    }

    fun dismissExtension(
        cardIndex: Int? = null,
        animated: Boolean,
        completion: ((Boolean) -> Unit)? = null
    ) {
        var cardIndex = cardIndex ?: (mapView.selectedStepIndex ?: 0)

        // The completion's flag tells whether anything was dismissed: false here, true after a
        // dismissal.
        if (!isExtensionPresented) {
            completion?.invoke(false)
            return
        }

        // Cleared before the animation, so title, action item and back navigation revert to the
        // wizard immediately.
        isExtensionPresented = false
        cardsView.currentCardIndex = cardIndex
        cardsView.dismissCardExtension(cardIndex, animated) {
            // Animated dismissals report completion only after the extra delay.
            if (!animated) {
                completion?.invoke(true)
            } else {
                async(CARDS_EXTENSION_ANIMATION_DELAY_DURATION) {
                    completion?.invoke(true)
                }
            }
        }
    }
    //endregion

    // Pressed state is passed to children without delay
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}

internal val Metric.wizardCardSize: DPSize get() =
    when (this) {
        // Width in dp per metric. Height is width times the square root of two, e.g. 320 gives
        // about 452.5 and 370 about 523.3.
        NORMAL -> 320.0f
        WIDE -> 370.0f
    }.let { size -> DPSize(size, size * sqrt(2.0f)) }

/**
 * Bold variant of the Material headline family, at 1.5 times its size. The span's size is in
 * pixels, hence COMPLEX_UNIT_PX in init.
 */
internal val Context.wizardTitleTypefaceAndSize: Pair<Typeface, Float> get() =
    TextAppearanceSpan(this, android.R.style.TextAppearance_Material_Headline).let { span ->
        Pair(Typeface.create(span.family, Typeface.BOLD), span.textSize * 1.5f)
    }

/**
 * Same values as Metric.wizardCardSpacing, converted to pixels for onMeasure. It requires the
 * context to be a SceneContext.
 */
internal val Context.wizardCardSpacing: Size get() = ((this as SceneContext).metric == WIDE).let { wide ->
    if (wide) { DPSize(16.0f, 12.0f) } else { DPSize(12.0f, 8.0f) }
}.let { size -> dpToPx(size) }

/**
 * Width separates cards horizontally, and height separates the caption and map from the cards.
 */
internal val Metric.wizardCardSpacing: DPSize get() = when (this) {
    NORMAL -> DPSize(12.0f, 8.0f)
    WIDE -> DPSize(16.0f, 12.0f)
}

internal val wizardNextCardVisiblePortion: Float get() = 0.20f
