/*
 * Shows a wizard step's status as either a bitmap image or, for the PROGRESS indicator, an
 * activity view, and centers whichever one is visible. Setting `indicator` or `color` calls
 * `updateIndicator`, which picks the visible child and rebuilds the bitmap from both values. Both
 * children get their sizes once, at construction. `onMeasure` reads those stored sizes and never
 * measures the children again.
 */
package idpoint.impl_window.common.wizard.stepview

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import idpoint.impl_window.common.common.StatusColor

import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapSizeAndFit

class WizardStepIndicatorView(
    context: Context
) : ViewGroup(context) {

    private val imageView       = AppCompatImageView(context).apply{ setBitmapSizeAndFit(context.wizardStepIndicatorSize) }
    /**
     * The activity view is measured once here with UNSPECIFIED specs. `onMeasure` only reads its
     * measured size afterwards, so that size stays fixed.
     */
    private val activityView    = WizardStepActivityIndicatorView(context).apply{ measure( MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),  MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) ) }

    var indicator : WizardStepIndicator? = null
        set(value) {
            // The identity check skips rebuilding the bitmap when the same indicator is assigned
            // again.
            if(field === value) return
            field = value
            updateIndicator()
        }

    init {
        addView(imageView)
        addView(activityView)
        // Starts hidden, which matches what `updateIndicator` produces while `indicator` is null.
        activityView.visibility = View.GONE
    }

    var color : StatusColor?
        get()       = activityView.color
        set(value)  {
            // The color is stored only in `activityView`. Updating the indicator afterwards
            // rebuilds the bitmap so non-progress indicators pick up the new color.
            if(value == activityView.color) return
            activityView.color = value
            updateIndicator()
        }

    private fun updateIndicator(){
        val indicator = indicator
        if(indicator == null){
            imageView.visibility    = View.VISIBLE
            imageView.setImageBitmap(null)
            activityView.visibility = View.GONE
            return
        }

        // PROGRESS hides the image, releases its bitmap and shows the activity view, which uses
        // the stored color itself.
        if(indicator == WizardStepIndicator.PROGRESS){
            imageView.visibility    = View.GONE
            imageView.setImageBitmap(null)
            activityView.visibility = View.VISIBLE
            return
        }

        imageView.visibility = View.VISIBLE
        // The bitmap is built from both the indicator and the current color, which is why a color
        // change must rebuild it.
        imageView.setImageBitmap(context.wizardStepIndicator(indicator, color))
        activityView.visibility = View.GONE
    }

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Taking the larger child size keeps the view's size the same when visibility switches
        // between the children. Example: image 24x24, activity 32x32 and padding 4 on each side
        // give 40x40 before the measure specs are applied.
        val maxWidth            = Math.max(imageView.measuredWidth, activityView.measuredWidth)
        val maxHeight           = Math.max(imageView.measuredHeight, activityView.measuredHeight)
        val widthWithPadding    = paddingLeft + maxWidth + paddingRight
        val heightWithPadding   = paddingTop + maxHeight + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(widthWithPadding, widthMeasureSpec),
            fitSizeToMeasureSpec(heightWithPadding, heightMeasureSpec)
        )
    }

    /**
     * Both children are positioned regardless of visibility, so switching between them needs no
     * new layout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val frame = DPRect(
            sizeWidth = context.pxToDp( width ),
            sizeHeight = context.pxToDp( height )
        )

        imageView.run{
            var targetFrame = frame.copy(
                size = DPSize(
                    context.pxToDp( measuredWidth ),
                    context.pxToDp( measuredHeight )
                )
            )
            // Centers the child in the whole view. Example: a 40 dp frame and a 24 dp child give
            // originX = 8.
            targetFrame.originX += (frame.sizeWidth - targetFrame.sizeWidth)  / 2.0f
            targetFrame.originY += (frame.sizeHeight - targetFrame.sizeHeight) / 2.0f
            layout( targetFrame )
        }

        activityView.run{
            var targetFrame = frame.copy(
                size = DPSize(
                    context.pxToDp( measuredWidth ),
                    context.pxToDp( measuredHeight )
                )
            )
            targetFrame.originX += (frame.sizeWidth - targetFrame.sizeWidth)  / 2.0f
            targetFrame.originY += (frame.sizeHeight - targetFrame.sizeHeight) / 2.0f
            layout( targetFrame )
        }
    }
}
