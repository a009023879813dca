/*
 * Shows the app logo centred on the screen, then fades it out on request and calls a completion
 * callback. The logo is measured once, at its natural size, when the view is built. onMeasure and
 * onLayout reuse that size, and onLayout centres the logo in dp units. playIntroAnimation stores
 * the completion and starts the fade at once if the view is attached to a window; otherwise
 * onAttachedToWindow starts it. stopIntroAnimation drops the completion without calling it, while
 * detaching during the fade still delivers it.
 */
package idpoint.impl_window.window.bootstrap.stepview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.UIContextHost

import iit.trustx.common.NavigationBarAppearance
import iit.trustx.common.NavigationBarOwner
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

class BootstrapIntroStepView(context: Context):
    ViewGroup(context),
    NavigationBarOwner
{
    // The drawable id comes from the application's UIContextHost, and the `!!` throws if that
    // drawable cannot be loaded. Measuring with UNSPECIFIED specs gives the drawable's natural
    // size, which onMeasure and onLayout read later.
    private val logoView: AppCompatImageView = AppCompatImageView(context).apply {
        setImageDrawable(
            ContextCompat.getDrawable(context,
                (context.applicationContext as UIContextHost).context.appLogoId)!!
        )
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
    }

    override val navigationBarAppearance get() = NavigationBarAppearance.NONE

    init
    {
        addView(logoView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        setMeasuredDimension(
            fitSizeToMeasureSpec(logoView.measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(logoView.measuredHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int)
    {
        // The rectangle is built with only a size, the view's own bounds converted to dp.
        var safeInsets = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height),
        )

        // Extend the area under the system bars so the logo stays centered on the whole screen
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
            (context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED)
        {
            // Example: a 640 dp tall view with a 24 dp top bar and a 48 dp bottom bar gives
            // originY -24 and a height of 712.
            val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, this)
                .getInsets(WindowInsetsCompat.Type.systemBars())
            safeInsets.originX -= context.pxToDp(insets.left)
            safeInsets.sizeWidth += context.pxToDp(insets.left) + context.pxToDp(insets.right)
            safeInsets.originY -= context.pxToDp(insets.top)
            safeInsets.sizeHeight += context.pxToDp(insets.top) + context.pxToDp(insets.bottom)
        }

        // Takes the logo's measured size in dp; the two lines below add half of the space left
        // over to its origin.
        val logoRect = safeInsets.copy(
            DPSize(logoView.context.pxToDp(logoView.measuredWidth), logoView.context.pxToDp(logoView.measuredHeight))
        )
        // Continuing the example with a 100 dp logo: the logo's originY is -24 + (712 - 100) / 2 =
        // 282, compared with 270 when the bars are ignored.
        logoRect.originX += (safeInsets.sizeWidth - logoRect.sizeWidth) / 2f
        logoRect.originY += (safeInsets.sizeHeight - logoRect.sizeHeight) / 2f
        logoView.layout(logoRect)
    }

    // Stopping first discards any earlier completion, so only the newest finishHandler can ever
    // run.
    fun playIntroAnimation(finishHandler: ()->Unit)
    {
        stopIntroAnimation()

        deferredIntroAnimation = true
        introAnimationCompletion = finishHandler

        startDeferredIntroAnimation()
    }

    fun stopIntroAnimation()
    {
        deferredIntroAnimation = false
        introAnimationCompletion = null
        // The field is cleared before cancel(), so the onAnimationEnd that follows fails the
        // identity check and the completion is not called.
        val oldAnimator = introAnimator
        introAnimator = null
        oldAnimator?.cancel()

        // Makes the logo fully visible again even if the fade had already dimmed it.
        logoView.alpha = 1f
    }

    // Returns early while a fade is running or while the view is detached; the stored completion
    // is kept for a later call.
    private fun startDeferredIntroAnimation()
    {
        if (introAnimator != null)
            return

        if (!isAttachedToWindow)
            return

        deferredIntroAnimation = false
        // Moving the completion into the listener and clearing the field means it runs at most
        // once.
        val completion = introAnimationCompletion
        introAnimationCompletion = null
        // Fades the logo from opaque to transparent over 350 ms, after a 50 ms delay.
        introAnimator = ObjectAnimator.ofFloat(logoView, ALPHA, 1f, 0f).apply {
            startDelay = 50
            duration = 350
            interpolator = AccelerateInterpolator()

            addListener(object: Animator.AnimatorListener
            {
                override fun onAnimationStart(animation: Animator)
                {
                }

                override fun onAnimationEnd(animation: Animator)
                {
                    // Ignores end callbacks from an animator that has since been replaced or
                    // stopped.
                    if (animation == introAnimator)
                    {
                        introAnimator = null
                        completion?.invoke()
                    }
                }

                override fun onAnimationCancel(animation: Animator)
                {
                }

                override fun onAnimationRepeat(animation: Animator)
                {
                }

            })
        }
        introAnimator?.start()
    }

    private var deferredIntroAnimation = false
    private var introAnimationCompletion: (()->Unit)? = null
    private var introAnimator: Animator? = null

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // Starts a fade that was requested before the view was attached.
        startDeferredIntroAnimation()
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        // end() jumps to the final alpha and fires onAnimationEnd, so the completion still runs
        // when the view is detached mid-fade.
        introAnimator?.end()
    }

    override fun shouldDelayChildPressedState(): Boolean = false
}
