/*
 * Shows a scrolling list of guides above a lockable accept button: the button sits at the bottom,
 * centred across, and the list fills the height left above it and is centred there. The button's
 * lock state is kept in step two ways between acceptItem.isLocked and stateModel. The
 * selfChangeState flag keeps a value pushed in from the model from being written straight back to
 * it. A tap on the button is passed on to acceptingHandler.
 */
package idpoint.impl_window.window.registration.stepview

import android.content.Context
import idpoint.domain.idpoint.IDPointGuide
import idpoint.impl_window.common.common.LockedButtonModel
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.LockedButtonItem
import idpoint.impl_window.common.form.item_view.LockedButtonItemView
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.agreementAcceptString
import idpoint.impl_window.common.helper.agreementCardTitleString
import iit.trustx.common.TitleOwner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import iit.trustx.view.FragmentViewGroup
import kotlin.math.max

internal class RegistrationGuidesStepView(context : Context) : FragmentViewGroup(context), TitleOwner {

  private val guidesView = RegistrationGuidesView(context)

  private val acceptButton = LockedButtonItemView(context)
  private val acceptItem : LockedButtonItem
  var acceptingHandler : (() -> Unit)? = null

  /**
   * True only while the stateModel setter copies the model's lock into acceptItem, so that
   * updateAcceptLockState ignores the change it causes.
   */
  private var selfChangeState = false

  var stateModel : LockedButtonModel? = null
    set(value) {
      field = value
      selfChangeState = true
      // A null model leaves the button unlocked.
      acceptItem.isLocked.value = value?.isLocked ?: false
      selfChangeState = false
    }

  init {
    acceptButton.setPadding(
      context.dpToPx(
        when ((context as SceneContext).metric) {
          Metric.NORMAL -> DPSize(16f, 14f)
          Metric.WIDE -> DPSize(22f, 20f)
        }
      )
    )
    acceptItem = LockedButtonItem().also {
      it.buttonTitle.value = T("Продолжить")
      it.lockerAnnotation.value = (this.context.applicationContext as PresentationContextHost)
        .presentationContext.kit.environment.agreementAcceptString
    }
    acceptButton.item = acceptItem
    setBackgroundColor(context.backgroundColor())

    addView(guidesView)
    addView(acceptButton)

    acceptItem.handler = {
      acceptingHandler?.invoke()
    }

    // Lock changes on the item, such as from the user, reach updateAcceptLockState and from there
    // the model.
    observe(acceptItem.isLocked, ::updateAcceptLockState)
  }

  /**
   * Writes the item's lock value into stateModel unless the change came from the stateModel
   * setter; with no model the value is dropped.
   */
  private fun updateAcceptLockState(locked : Boolean) {
    if (selfChangeState) return
    stateModel?.isLocked = locked
  }

  override val title: String
    get() = (context.applicationContext as PresentationContextHost)
      .presentationContext.kit.environment.agreementCardTitleString


  var guides : List<IDPointGuide>
    get() = guidesView.guides
    set(value) { guidesView.guides = value }

  override fun shouldDelayChildPressedState() = false

  override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {
    val largeWidth = MeasureSpec.getSize(widthMeasureSpec)
    val largeHeight = MeasureSpec.getSize(heightMeasureSpec)

    // Clamped to zero so padding larger than the offered size cannot give a negative content size.
    val localWidth = max(largeWidth - (paddingLeft + paddingRight), 0)
    val localHeight = max(largeHeight - (paddingTop + paddingBottom), 0)

    // The button is measured first because the list's exact height is whatever the button leaves
    // over.
    acceptButton.measure(
      MeasureSpec.makeMeasureSpec(localWidth, MeasureSpec.AT_MOST),
      MeasureSpec.makeMeasureSpec(localHeight, MeasureSpec.AT_MOST)
    )

    val acceptHeight = acceptButton.measuredHeight

    // The guides list takes exactly the height left above the accept button
    guidesView.measure(
      MeasureSpec.makeMeasureSpec(localWidth, MeasureSpec.AT_MOST),
      MeasureSpec.makeMeasureSpec(localHeight - acceptHeight, MeasureSpec.EXACTLY)
    )

    // Width is the wider child, so a 328-pixel button and a 360-pixel list give 360; the heights
    // add because the children are stacked.
    val resultWidth = max(acceptButton.measuredWidth, guidesView.measuredWidth)
    val resultHeight = acceptButton.measuredHeight + guidesView.measuredHeight

    setMeasuredDimension(
      fitSizeToMeasureSpec((paddingLeft + resultWidth + paddingRight), widthMeasureSpec),
      fitSizeToMeasureSpec((paddingTop + resultHeight + paddingBottom), heightMeasureSpec)
    )
  }

  override fun onLayout(changed : Boolean, l : Int, t : Int, r : Int, b : Int) {
    // Layout runs in dp over the view's own size, shrunk by its padding.
    val localRect = DPRect(
      sizeWidth = context.pxToDp(width),
      sizeHeight = context.pxToDp(height)
    )
    localRect.inset(
      DPInsets(
        context.pxToDp(paddingLeft),
        context.pxToDp(paddingTop),
        context.pxToDp(paddingRight),
        context.pxToDp(paddingBottom)
      )
    )

    acceptButton.run {
      val acceptRequested = DPSize(
        context.pxToDp(measuredWidth),
        context.pxToDp(measuredHeight)
      )
      // Starting from localRect.copy with the button's measured size, the origin is shifted to
      // centre it across and align it to the bottom. For a 360x640 area and a 328x56 button that
      // is +16 across and +584 down.
      val acceptRect = localRect
        .copy(acceptRequested)
        .apply {
          originX += (localRect.sizeWidth - sizeWidth) / 2f
          originY += localRect.sizeHeight - sizeHeight
        }
      layout(acceptRect)

      // Shrinking the area's height hands the list only the space above the button.
      localRect.sizeHeight -= acceptRect.sizeHeight
    }

    guidesView.run {
      val cardRequested = DPSize(
        context.pxToDp(measuredWidth),
        context.pxToDp(measuredHeight)
      )
      // The list is centred both ways within the space left above the button.
      val cardRect = localRect
        .copy(cardRequested)
        .apply {
          originX += (localRect.sizeWidth - sizeWidth) / 2f
          originY += (localRect.sizeHeight - sizeHeight) / 2f
        }
      layout(cardRect)
    }
  }

}
