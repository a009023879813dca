/*
 * Kotlin helpers that build and control Android animators: a looping wrapper tied to a view's
 * window attachment, shortcuts that group animators into an AnimatorSet played at once or one
 * after another, and a way to stop an animator once its current pass ends. Each grouping mode
 * funnels through one list-based function, which applies only the timing options that are not
 * null. repeatInfinite and waitEndAndCancel work by adding listeners and return the same animator,
 * so they can be chained after it is built.
 */
package ru.ixberix.migrant.feature.auth.utils.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import android.view.animation.Interpolator

/**
 * Перезапускает аниматор после завершения, пока он не отменён или вью не отсоединена от окна
 */
fun Animator.repeatInfinite(view: View): Animator {

    // Set by the cancel listener below. Android reports onAnimationEnd after onAnimationCancel, so
    // without this flag a cancelled animator would restart itself.
    var isCanceled = false
    // A view that is already detached gets no attach listener; the animator is cancelled at once,
    // and the restart listeners below are still added.
    if (!view.isAttachedToWindow) {
        cancel()
    } else {
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            // Detaching removes this listener and cancels the animator, which stops the loop
            // through isCanceled.
            override fun onViewDetachedFromWindow(v: View) {
                view.removeOnAttachStateChangeListener(this)
                cancel()
            }
        }
        view.addOnAttachStateChangeListener(attachListener)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) = Unit
            override fun onAnimationEnd(animation: Animator?) = Unit
            override fun onAnimationRepeat(animation: Animator?) = Unit
            // Drops the attach listener once the animator is cancelled, so a later detach of the
            // view does not reach this animator again.
            override fun onAnimationCancel(animation: Animator?) {
                view.removeOnAttachStateChangeListener(attachListener)
            }
        })
    }

    addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator?) = Unit
        override fun onAnimationStart(animation: Animator?) = Unit
        override fun onAnimationCancel(animation: Animator?) {
            isCanceled = true
        }

        override fun onAnimationRepeat(animation: Animator?) = Unit
    })

    addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) = Unit
        override fun onAnimationCancel(animation: Animator?) = Unit
        override fun onAnimationRepeat(animation: Animator?) = Unit
        // Restarts the same instance on every end, so the loop goes on until a cancel sets the
        // flag.
        override fun onAnimationEnd(animation: Animator?) {
            if (!isCanceled) {
                animation?.start()
            }
        }
    })

    return this
}

/**
 * Float property animator on this view, for example View.ALPHA with the values 0f and 1f.
 */
fun View.objectAnimator(property: Property<View, Float>, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, property, *values)

fun List<Animator>.playTogether(
    duration: Long? = null,
    startDelay: Long? = null,
    interpolator: Interpolator? = null
): AnimatorSet = playTogether(duration, startDelay, interpolator, this)

/**
 * items must be passed by name because it follows the parameters that have defaults.
 */
fun playTogether(
    vararg items: Animator
): AnimatorSet = playTogether(items = items.toList())

/**
 * Null arguments keep the AnimatorSet's own defaults. A given duration is applied by AnimatorSet
 * to every child, replacing the child's own duration, and startDelay delays the whole group.
 */
fun playTogether(
    duration: Long? = null,
    startDelay: Long? = null,
    interpolator: Interpolator? = null,
    items: List<Animator>
): AnimatorSet {
    return AnimatorSet().apply {
        duration?.let { this.duration = it }
        startDelay?.let { this.startDelay = it }
        interpolator?.let { this.interpolator = it }
        playTogether(items)
    }
}

fun List<Animator>.playSequentially(
    duration: Long? = null,
    startDelay: Long? = null,
    interpolator: Interpolator? = null
): AnimatorSet = playSequentially(duration, startDelay, interpolator, this)

fun playSequentially(
    vararg items: Animator
): AnimatorSet = playSequentially(items = items.toList())

/**
 * Uses the same option handling as playTogether, but each item starts only after the previous one
 * ends.
 */
fun playSequentially(
    duration: Long? = null,
    startDelay: Long? = null,
    interpolator: Interpolator? = null,
    items: List<Animator>
): AnimatorSet {
    return AnimatorSet().apply {
        duration?.let { this.duration = it }
        startDelay?.let { this.startDelay = it }
        interpolator?.let { this.interpolator = it }
        playSequentially(items)
    }
}

/**
 * Отменяет аниматор по окончании текущего проигрывания
 */
fun Animator.waitEndAndCancel(): Animator {
    // Cancels only when a pass ends on its own, so the current pass is played out and not cut off.
    val endAction = object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator?) = animation!!.cancel()
        override fun onAnimationCancel(animation: Animator?) = Unit
        override fun onAnimationRepeat(animation: Animator?) = Unit
        override fun onAnimationStart(animation: Animator?) = Unit
    }
    addListener(endAction)
    // Removing endAction on any cancel, including the one endAction itself triggers, keeps it from
    // firing on a later run.
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator?) = removeListener(endAction)

        override fun onAnimationRepeat(animation: Animator?) = Unit

        override fun onAnimationEnd(animation: Animator?) = Unit

        override fun onAnimationStart(animation: Animator?) = Unit
    })
    return this
}
