/*
 * A switch built on SwitchMaterial with the GuSwitch style wrapped around its context and empty
 * on/off labels. Touches that start outside both the thumb and the track are swallowed, so tapping
 * the label never toggles it. Each state change is announced aloud. The accessibility node carries
 * one composed text that holds the label, state, component and action.
 */
package ru.obvera.uikit.view.control

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.switchmaterial.SwitchMaterial
import ru.obvera.uikit.R
import ru.obvera.uikit.view.CustomAccessibilityActionView

/**
 * Представление элемента выбора (переключателя).
 */
class Switch @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : SwitchMaterial(
	ContextThemeWrapper(context, R.style.GuSwitch),
	attrs,
	defStyleAttr
), CustomAccessibilityActionView {

	/**
	 * When unset, the switch's own text is used.
	 */
	override var accessibilityViewText: String? = null
		get() = field ?: text?.toString()

	override var accessibilityComponentText: String? = null

	/**
	 * When unset, the shared checkable-action string is used.
	 */
	override var accessibilityActionText: String? = null
		get() = field ?: resources.getString(R.string.accessibility_checkable_action)

	/**
	 * Set on each ACTION_DOWN and kept for the rest of the gesture, so the move and up events
	 * follow the same decision as the down.
	 */
	private var isLastDownEventOnText = false

	init {
		with(this) {
			textOn = ""
			textOff = ""
		}
	}

	override fun onTouchEvent(event: MotionEvent?): Boolean {
		if (event?.action == MotionEvent.ACTION_DOWN) {
			// Both hit tests use view-local coordinates against the drawables' bounds.
			val thumbBounds = thumbDrawable.bounds.contains(event.x.toInt(), event.y.toInt())
			val trackBounds = trackDrawable.bounds.contains(event.x.toInt(), event.y.toInt())

			when {
				thumbBounds -> isLastDownEventOnText = false
				trackBounds -> isLastDownEventOnText = false
				else -> isLastDownEventOnText = true
			}
		}

		// A gesture that began on the label is consumed and does nothing; the superclass never
		// sees it, so it cannot toggle.
		return if (isLastDownEventOnText) true else super.onTouchEvent(event)
	}

	override fun setChecked(checked: Boolean) {
		super.setChecked(checked)
		// This runs on every setChecked call, including changes made from code.
		announceForAccessibility(getSwitchStateText())
	}

	/**
	 * Composes "<viewText>.<state><componentText>.<action>". Without componentText this becomes
	 * "<viewText>.<state>.<action>". A disabled switch gets the unavailable string in place of the
	 * action.
	 */
	override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
		val nodeInfo = super.createAccessibilityNodeInfo()
		nodeInfo.isCheckable = false
		nodeInfo.className = ""
		// Enabled is always reported as true, so availability reaches the user only through the
		// composed text.
		nodeInfo.isEnabled = true
		nodeInfo.text = StringBuilder().apply {
			accessibilityViewText?.let { append(it) }
			append(".")
			append(getSwitchStateText())
			accessibilityComponentText?.let { append(it) }
			append(".")
			if (!isEnabled) {
				append(resources.getString(R.string.accessibility_checkable_action_unavailable))
			} else {
				append(accessibilityActionText)
			}
		}
		nodeInfo.isClickable = false
		nodeInfo.isLongClickable = false
		return nodeInfo
	}

	private fun getSwitchStateText() = resources.getString(
		if (isChecked) R.string.accessibility_switch_on else R.string.accessibility_switch_off
	)
}
