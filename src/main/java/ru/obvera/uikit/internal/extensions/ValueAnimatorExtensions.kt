/*
 * Lets callers attach a single lambda to a ValueAnimator for either its start or its end. Each
 * helper wraps the lambda in a full AnimatorListener whose other callbacks do nothing.
 */
package ru.obvera.uikit.internal.extensions

import android.animation.Animator
import android.animation.ValueAnimator

internal fun ValueAnimator.addOnStartAnimatorListener(listener: (animator: Animator) -> Unit) {
    this.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            listener.invoke(animation)
        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
}

internal fun ValueAnimator.addOnEndAnimatorListener(listener: (animator: Animator) -> Unit) {
    this.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        // Cancelling the animator also leads to onAnimationEnd after onAnimationCancel, so this
        // lambda runs on cancellation too.
        override fun onAnimationEnd(animation: Animator) {
            listener.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
}
