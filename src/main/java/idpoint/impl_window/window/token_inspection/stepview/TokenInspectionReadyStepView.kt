/*
 * Shows one TokenInspectionReadyView in a RecyclerView and pushes the info text, hash title, hash
 * value and ready state into it. Each property setter and playReadyAnimation request a rebind of
 * item 0 with a payload, and that rebind consumes a pending ready animation. The finish handler
 * runs from a timer started only while attached, or at once on detach, and is cleared so it runs
 * once.
 */
package idpoint.impl_window.window.token_inspection.stepview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import iit.trustx.helper.async

internal class TokenInspectionReadyStepView(context: Context) : RecyclerView(context) {

	var info : String? = null
		set (value) {
			field = value
			// Item 0 is the only item; the Unit payload makes this a partial rebind instead of a
			// full one.
			adapter!!.notifyItemChanged(0, Unit)
		}

	var hashTitle : String? = null
		set (value) {
			field = value
			adapter!!.notifyItemChanged(0, Unit)
		}

	var hashValue : String? = null
		set (value) {
			field = value
			adapter!!.notifyItemChanged(0, Unit)
		}

	private var animationTimer : AutoCloseable? = null
	private var animationFinishHandler : (() -> Unit)? = null

	/**
	 * Drops the pending handler along with the timer, so the timer can no longer invoke it.
	 */
	private fun resetAnimationTimer() {
		animationFinishHandler = null
		animationTimer ?.close()
		animationTimer = null
	}

	// Starts the delayed finish callback only once; a running timer is left untouched
	private fun launchAnimationTimer() {
		val animationFinishHandler = animationFinishHandler?.takeIf { isAttachedToWindow && (animationTimer == null) } ?: return
		animationTimer = this.async(2500f/1000f) {
			// Both fields are cleared before the call so the handler runs once and may itself call
			// playReadyAnimation to start a new timer.
			animationTimer = null
			this.animationFinishHandler = null
			animationFinishHandler()
		}
	}

	var isReady : Boolean = false
		/**
		 * Every assignment, even of the same value, cancels the pending timer and handler.
		 */
		private set (value) {
			resetAnimationTimer()
			field = value
		}
	private var needsReadyAnimation : Boolean = false

	init {
		layoutManager = LinearLayoutManager(context)
		// With no item animator, payload rebinds update the item in place without change
		// animations.
		itemAnimator = null
		adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) = object : RecyclerView.ViewHolder(TokenInspectionReadyView(parent.context)) {}

			override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
				val view = (holder.itemView as TokenInspectionReadyView)
				view.info = info
				view.hashTitle = hashTitle
				view.hashValue = hashValue
				view.setReady(isReady, false)
			}

			override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int, payloads: MutableList<Any>) {
				val view = (holder.itemView as TokenInspectionReadyView)
				view.info = info
				view.hashTitle = hashTitle
				view.hashValue = hashValue
				view.setReady(isReady, needsReadyAnimation)
				// Reset after one bind so later rebinds from setter changes don't replay the
				// animation.
				needsReadyAnimation = false
			}

			override fun getItemCount() = 1

			override fun getItemViewType(position : Int) = 0
		}
	}

	fun playReadyAnimation(finishHandler : (() -> Unit)? = null) {
		// isReady must be set before the handler is stored, because its setter clears
		// animationFinishHandler.
		isReady = true
		needsReadyAnimation = true
		animationFinishHandler = finishHandler
		adapter!!.notifyItemChanged(0, Unit)
		if (!isAttachedToWindow) return
		launchAnimationTimer()
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		launchAnimationTimer()
	}

	// A pending finish handler is still invoked when the view leaves the window
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Copied first because resetAnimationTimer nulls the field.
		val animationFinishHandler = animationFinishHandler
		resetAnimationTimer()
		animationFinishHandler?.invoke()
	}
}
