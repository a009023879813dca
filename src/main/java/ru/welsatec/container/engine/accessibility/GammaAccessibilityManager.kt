/*
 * Contract for the accessibility feedback shown while drawing on a gamma view: timers, setup,
 * touch handling and vibration.
 */
package ru.welsatec.container.engine.accessibility

import android.view.MotionEvent

interface GammaAccessibilityManager {

    fun startTimers()

    fun stopTimers()

    fun clear()

    suspend fun init()

    fun onDrawingOutside(isFingerReleased: Boolean = false)

    fun gammaMotionEventHandler(motionEvent: MotionEvent)

    fun onGammaPointReceived()

    suspend fun startVibration()
}
