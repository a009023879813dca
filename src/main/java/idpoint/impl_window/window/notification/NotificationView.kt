/*
 * Shows at most one notification in a single child message view, fading the old one out before
 * fading a new one in. presentNotification records the requested notification and animation flag,
 * and doPresentNotification compares it with the bound one. It runs one hide or show step at a
 * time through showNotification, whose completion calls doPresentNotification again until the two
 * match. While a step runs, isBeingNotificationPresented blocks further steps, so later requests
 * only replace the target. onMeasure scales the height by the running animator's value, so the
 * view grows and shrinks with the fade.
 */
package idpoint.impl_window.window.notification

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import idpoint.domain_presentation.common.Notification
import idpoint.impl_window.common.helper.NotificationIcon
import idpoint.impl_window.common.presentation.toPresentation

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp

internal class NotificationView(
	context: Context
): ViewGroup(context) {

	private val messageView = NotificationMessageView(context).apply {
		this@NotificationView.addView(this)
		alpha = 0f
		setOnClickListener {
			// Clicks are ignored while nothing is bound or a transition step is still running.
			if (currentPresentedNotification != null && !isBeingNotificationPresented) {
				presentedNotificationSelectHandler?.invoke()
			}
		}
	}

	/**
	 * The notification messageView currently shows; presentedNotification below is the requested
	 * target that the steps move toward.
	 */
	private var currentPresentedNotification: Notification? = null
	private var isBeingNotificationPresented: Boolean = false
	/**
	 * Read by the next step and then reset, so a later step is not animated by a stale request.
	 */
	private var notificationPresentAnimated: Boolean = false
	private var presentedNotification: Notification? = null
	var presentedNotificationSelectHandler: (() -> Unit)? = null
	private var showAnimator: ValueAnimator? = null

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val size = MeasureSpec.getSize(widthMeasureSpec) to MeasureSpec.getSize(heightMeasureSpec)
		// The message gets the exact inner width and at most the inner height.
		val innerSize = (size.first - (paddingLeft + paddingRight)) to (size.second - (paddingTop + paddingBottom))
		val messageViewMeasureSpec = Pair(
			makeExactlyMeasureSpec(innerSize.first),
			makeAtMostMeasureSpec(innerSize.second)
		)
		messageView.measure(messageViewMeasureSpec.first, messageViewMeasureSpec.second)
		val calculatedSize = (paddingLeft + messageView.measuredWidth + paddingRight) to (paddingTop + messageView.measuredHeight + paddingBottom)
		// While animating, the height follows the animator: a 120 px full height at value 0.5
		// measures 60 px. Without an animator, the height is 0 when nothing is bound, so a hidden
		// notification takes no space.
		val animatedCalculatedSize = showAnimator
			?.let {
				calculatedSize.first to (calculatedSize.second * (it.animatedValue as Float)).toInt()
			} ?: run {
				if (currentPresentedNotification == null) {
					calculatedSize.first to 0
				} else {
					calculatedSize
				}
			}
		setMeasuredDimension(
			fitSizeToMeasureSpec(animatedCalculatedSize.first, widthMeasureSpec),
			fitSizeToMeasureSpec(animatedCalculatedSize.second, heightMeasureSpec)
		)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		// Layout is computed in dp: the view bounds are inset by the padding and the message is
		// centred in what remains.
		val measuredRect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
			.apply { inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom))) }
		val messageRect = measuredRect.copy(DPSize(context.pxToDp(messageView.measuredWidth), context.pxToDp(messageView.measuredHeight)))
		// For example, an inner height of 100 dp and a 60 dp message give an offset of 20 dp.
		// While the animated height is smaller than the message, the offset goes negative and the
		// message stays centred.
		messageRect.originX += (measuredRect.sizeWidth - messageRect.sizeWidth) / 2
		messageRect.originY += (measuredRect.sizeHeight - messageRect.sizeHeight) / 2
		messageView.layout(messageRect)
	}

	override fun shouldDelayChildPressedState(): Boolean =
		false

	fun presentNotification(notification: Notification?, animated: Boolean) {
		presentedNotification = notification
		notificationPresentAnimated = animated
		doPresentNotification()
	}

	private fun doPresentNotification() {
		// The completion of the running step calls back here, so requests made meanwhile are
		// handled then.
		if (isBeingNotificationPresented) {
			return
		}

		if (presentedNotification == currentPresentedNotification) {
			notificationPresentAnimated = false
			return
		}
		isBeingNotificationPresented = true

		// The current notification is hidden first; the new one is presented on the next pass
		if (currentPresentedNotification != null && presentedNotification != null) {
			// The completion clears currentPresentedNotification, so the recursive call takes the
			// show branch for the new target.
			showNotification(show = false, animated = notificationPresentAnimated) {
				currentPresentedNotification = null
				bindNotification(messageView, null)
				isBeingNotificationPresented = false
				doPresentNotification()
			}
		} else {
			val animated = notificationPresentAnimated
			notificationPresentAnimated = false
			if (presentedNotification != null) {
				currentPresentedNotification = presentedNotification
				bindNotification(messageView, presentedNotification)
				showNotification(animated = animated) {
					isBeingNotificationPresented = false
					doPresentNotification()
				}
			} else {
				// Reached when the target is null but a notification is still bound, which hides
				// it.
				showNotification(show = false, animated = animated) {
					currentPresentedNotification = null
					bindNotification(messageView, null)
					isBeingNotificationPresented = false
					doPresentNotification()
				}
			}
		}
	}

	private fun bindNotification(target: NotificationMessageView, notification: Notification?) {
		when (notification) {
			is Notification.Info -> {
				target.icon = NotificationIcon.INFO
				target.message = notification.message
			}
			is Notification.Warning -> {
				target.icon = NotificationIcon.WARNING
				// Warning messages are converted with toPresentation, while Info messages are used
				// as they are.
				target.message = notification.message.toPresentation()
			}
			null -> {
				target.icon = null
				target.message = null
			}
		}
	}

	private fun showNotification(
		show: Boolean = true,
		animated: Boolean = false,
		completion: (() -> Unit)? = null
	) {
		showAnimator?.end()
		showAnimator = null
		if (!animated) {
			// Without animation, the final alpha is applied at once, and the completion runs
			// synchronously inside this call.
			messageView.alpha = if (show) 1f else 0f
			requestLayout()
			completion?.invoke()
		} else {
			val animator = if (show) {
				// Showing takes 150 ms and hiding takes 100 ms.
				ValueAnimator.ofFloat(0f, 1f).also {
					it.duration = 150
				}
			} else {
				ValueAnimator.ofFloat(1f, 0f).also {
					it.duration = 100
				}
			}.also {
				it.interpolator = LinearInterpolator()
				it.addUpdateListener {
					messageView.alpha = it.animatedValue as Float
					// Each frame requests a layout so that onMeasure picks up the new animated
					// value and resizes the height.
					requestLayout()
				}
				it.addListener(object : Animator.AnimatorListener {
					override fun onAnimationStart(animation: Animator?) {

					}

					override fun onAnimationEnd(animation: Animator?) {
						// Only the animator still stored in showAnimator applies its final state.
						// It is cleared first, so the next measure uses the full or collapsed
						// height.
						if (showAnimator == animation) {
							showAnimator = null
							messageView.alpha = if (show) 1f else 0f
							requestLayout()
							completion?.invoke()
						}
					}

					override fun onAnimationCancel(animation: Animator?) {

					}

					override fun onAnimationRepeat(animation: Animator?) {

					}
				})
				showAnimator = it
			}
			animator.start()
		}
	}
}
