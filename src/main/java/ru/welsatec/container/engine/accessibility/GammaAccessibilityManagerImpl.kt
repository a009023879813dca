/*
 * Drives spoken and haptic feedback for TalkBack users while they draw on a gamma view, reading
 * the shared GammaProgress value. The caller passes raw touches to gammaMotionEventHandler,
 * reports accepted points through onGammaPointReceived, and calls init from a coroutine to start
 * the vibration loop and the idle hint. Three CountDownTimers, each paired with a running flag so
 * start and stop do nothing when repeated, produce delayed announcements: a progress summary after
 * the finger lifts, a repeating hint while nothing is drawn, and a repeating warning while the
 * finger is above the area. clear stops the timers and resets the flags and the per-quarter
 * announcements.
 */
package ru.welsatec.container.engine.accessibility

import android.content.Context
import android.content.res.Resources
import android.os.CountDownTimer
import android.view.MotionEvent
import kotlinx.coroutines.delay
import ru.welsatec.container.engine.gamma.GammaProgress
import ru.welsatec.container.engine.gamma.extensions.getPoint
import ru.welsatec.contracts.gamma.GammaConfiguration
import kotlin.math.roundToInt

class GammaAccessibilityManagerImpl(
    private val context: Context?,
    private val resourcesProvider: Resources,
    private val gammaConfiguration: GammaConfiguration,
) : GammaAccessibilityManager {

    private var isProgressRunning = false
    /**
     * Starts true so no progress summary is scheduled until a move inside the area has happened.
     */
    private var wasProgressAnnounced = true

    /**
     * Fires once, three seconds after it starts, and speaks the progress by putting the current
     * value in place of the word progress in the configured text.
     */
    private val progressTimer = object : CountDownTimer(MILLIS_IN_THREE_SECONDS, MILLIS_IN_ONE_SECOND) {

        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            wasProgressAnnounced = true

            val announcement = gammaConfiguration.progressPercentageContentDesc.replace(
                "progress",
                "${GammaProgress.progress}",
                ignoreCase = false
            )

            context?.announceForAccessibility(announcement)
        }
    }

    private var isNoProgressTimerRunning = false

    private val noProgressTimer = object : CountDownTimer(MILLIS_IN_TEN_SECONDS, MILLIS_IN_ONE_SECOND) {

        override fun onTick(millisUntilFinished: Long) {}

        // The running flag is still set when the timer finishes, so it is cleared first; otherwise
        // start would return early and the hint would stop repeating every ten seconds.
        override fun onFinish() {
            context?.announceForAccessibility(gammaConfiguration.hintContentDesc)

            stopNoProgressTimer()
            startNoProgressTimer()
        }
    }

    private var isDrawingOutsideTimerRunning = false

    private val drawingOutsideTimer =
        object : CountDownTimer(MILLIS_IN_TEN_SECONDS, MILLIS_IN_ONE_SECOND) {
            override fun onTick(millisUntilFinished: Long) {}

            // Restarts itself the same way, but startDrawingOutsideTimer only runs while
            // isDrawingOutside is set, so the warning repeats only while the finger stays outside.
            override fun onFinish() {
                context?.announceForAccessibility(gammaConfiguration.gammaViewLeftDrawingArea)

                stopDrawingOutsideTimer()
                startDrawingOutsideTimer()
            }
        }

    private var isDrawingInside = false
    private var isDrawingOutside = false

    /**
     * One flag per quarter of progress, so each quarter is spoken at most once until clear resets
     * them.
     */
    private val intervalsAnnouncedList = mutableListOf(false, false, false, false)

    private fun checkProgressIntervalAndAnnounce() {
        // Example: a progress of 62.4 rounds to 62, which selects SECOND_INTERVAL; the raw 62.4%
        // is spoken, and later points in the 50 to 74 range stay silent.
        val progress = GammaProgress.progress.roundToInt()

        val interval = when (progress) {
            in 25 until 50 -> {
                FIRST_INTERVAL
            }

            in 50 until 75 -> {
                SECOND_INTERVAL
            }

            in 75 until 100 -> {
                THIRD_INTERVAL
            }

            in 100..Int.MAX_VALUE -> {
                FOURTH_INTERVAL
            }

            else -> {
                null
            }
        }

        interval?.let {
            if (!intervalsAnnouncedList[it]) {
                intervalsAnnouncedList[it] = true

                when (it) {
                    FOURTH_INTERVAL -> {
                        // Reaching 100 always speaks exactly 100%, even when the value is above
                        // it.
                        context?.announceForAccessibility("100%")
                    }

                    else -> {
                        context?.announceForAccessibility("${GammaProgress.progress}%")
                    }
                }
            }
        }
    }

    private fun onDrawingInside() {
        stopDrawingOutsideTimer()

        isDrawingInside = true
        isDrawingOutside = false
    }

    private fun startProgressTimer() {
        // Only schedules the summary when drawing inside has happened since the last one was
        // spoken.
        if (isProgressRunning || wasProgressAnnounced) return

        progressTimer.start()

        isProgressRunning = true
    }

    private fun stopProgressTimer() {
        if (!isProgressRunning) return

        progressTimer.cancel()
        isProgressRunning = false
    }

    private fun startNoProgressTimer() {
        if (isNoProgressTimerRunning) return

        noProgressTimer.start()
        isNoProgressTimerRunning = true
    }

    private fun stopNoProgressTimer() {
        if (!isNoProgressTimerRunning) return

        noProgressTimer.cancel()
        isNoProgressTimerRunning = false
    }

    private fun startDrawingOutsideTimer() {
        if (isDrawingOutsideTimerRunning) return

        if (!isDrawingOutside) return

        // The idle hint is paused while the outside warning repeats, so the two do not overlap.
        stopNoProgressTimer()

        drawingOutsideTimer.start()
        isDrawingOutsideTimerRunning = true
    }

    private fun stopDrawingOutsideTimer() {
        if (!isDrawingOutsideTimerRunning) return

        drawingOutsideTimer.cancel()
        isDrawingOutsideTimerRunning = false
    }

    override fun startTimers() {
        startProgressTimer()
        startNoProgressTimer()
    }

    override fun stopTimers() {
        stopProgressTimer()
        stopNoProgressTimer()
        stopDrawingOutsideTimer()
    }

    override fun clear() {
        stopProgressTimer()
        stopNoProgressTimer()
        stopDrawingOutsideTimer()

        for(index in intervalsAnnouncedList.indices){
            intervalsAnnouncedList[index] = false
        }

        isDrawingInside = false
        isDrawingOutside = false
        isNoProgressTimerRunning = false
        isProgressRunning = false
    }

    override suspend fun init() {
        startVibration()
        startNoProgressTimer()
    }

    /**
     * With the finger lifted, the outside state ends and the progress and idle timers resume;
     * otherwise the warning is spoken once on entering the outside state and then repeated by the
     * timer.
     */
    override fun onDrawingOutside(isFingerReleased: Boolean) {
        isDrawingInside = false

        if (isFingerReleased) {
            isDrawingOutside = false

            stopDrawingOutsideTimer()
            startProgressTimer()
            startNoProgressTimer()

            return
        }

        if (isDrawingOutside) return

        context?.announceForAccessibility(gammaConfiguration.gammaViewLeftDrawingArea)

        isDrawingOutside = true
        startDrawingOutsideTimer()
    }

    override fun gammaMotionEventHandler(motionEvent: MotionEvent) {
        // Touches are ignored when TalkBack is off.
        if (context?.isTalkBackEnabled() == false) return

        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                val point = getPoint(motionEvent)

                // A negative y counts as leaving the drawing area.
                if (point.y < 0f) {
                    onDrawingOutside()

                    return
                }

                // Moving inside marks fresh progress and silences both timers; they are started
                // again when the finger lifts or the gesture is cancelled.
                wasProgressAnnounced = false

                stopProgressTimer()
                stopNoProgressTimer()
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                isDrawingInside = false
                isDrawingOutside = false

                startProgressTimer()
                startNoProgressTimer()
                stopDrawingOutsideTimer()
            }
        }
    }

    override fun onGammaPointReceived() {
        // A received point ends any outside state and may speak a new progress quarter.
        onDrawingInside()

        checkProgressIntervalAndAnnounce()
    }

    override suspend fun startVibration() {
        val progress = GammaProgress.progress.roundToInt()

        // The ranges overlap at 33, and the first matching branch wins. Example: progress 20 gives
        // a 300 ms pulse and a 600 ms wait before the next round, while 0 or 80 gives 100 ms.
        val vibrateDuration = when (progress) {
            in 1 until 34 -> {
                STRONG_VIBRATE_DURATION
            }

            in 33 until 67 -> {
                MEDIUM_VIBRATE_DURATION
            }

            else -> {
                LIGHT_VIBRATE_DURATION
            }
        }

        // The loop keeps running while the finger is outside, but it only vibrates while
        // isDrawingInside is set.
        if (isDrawingInside) {
            context?.vibrate(vibrateDuration, MEDIUM_VIBRATE_AMPLITUDE)
        }

        if (GammaProgress.progress >= 100f) return

        // Each round waits for its pulse plus 300 ms and then calls itself again, so the suspend
        // function only returns once progress reaches 100 or its coroutine is cancelled.
        delay(vibrateDuration + VIBRATE_FREQUENCY)

        // Keeps vibrating until the progress reaches 100%
        startVibration()
    }

    private companion object {
        private const val MILLIS_IN_ONE_SECOND = 1000L
        private const val MILLIS_IN_TEN_SECONDS = 10000L
        private const val MILLIS_IN_THREE_SECONDS = 3000L
        private const val MILLIS_IN_HALF_SECOND = 500L

        private const val TEN_SECONDS = 10

        private const val FIRST_INTERVAL = 0
        private const val SECOND_INTERVAL = 1
        private const val THIRD_INTERVAL = 2
        private const val FOURTH_INTERVAL = 3

        private const val STRONG_VIBRATE_DURATION = 300L
        private const val MEDIUM_VIBRATE_DURATION = 200L
        private const val LIGHT_VIBRATE_DURATION = 100L

        private const val VIBRATE_FREQUENCY = 300L

        private const val MEDIUM_VIBRATE_AMPLITUDE = 128
    }
}
