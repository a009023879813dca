/*
 * Helpers that read a dimension as a rounded int and play a vibration waveform. The waveform is
 * built from a delay followed by repeated on/off sessions, then played once on the default
 * vibrator. A VibrationMode overload forwards its fields to the same builder.
 */
package ru.obvera.uikit.extensions

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.DimenRes
import ru.obvera.uikit.vibration.VibrationMode
import kotlin.math.roundToInt

/**
 * Получить int-размер из resources.
 *
 * @param resId - id размера
 */
fun Context.getIntDimension(@DimenRes resId: Int): Int = resources.getDimension(resId).roundToInt()

/**
 * With delay 100, duration 50, sleep 30 and 2 sessions, timings are [100,50,30,50,30] and
 * amplitudes [0,a,0,a,0].
 */
fun Context.vibrate(
    delay: Long = 0,
    vibrationDuration: Long = 0,
    sleepDuration: Long = 0,
    vibrationSessionsCount: Int = 0,
    amplitude: Int = Vibration.DEFAULT_AMPLITUDE
) {
    val pattern = mutableListOf<Long>()
    val amplitudes = mutableListOf<Int>()
    // Zero or negative session count or duration plays nothing.
    if (vibrationSessionsCount <= 0 || vibrationDuration <= 0) return
    pattern.add(delay)
    amplitudes.add(0)
    repeat(vibrationSessionsCount) {
        pattern.apply {
            add(vibrationDuration)
            add(sleepDuration)
        }
        amplitudes.apply {
            // Amplitude is capped at Vibration.MAX_AMPLITUDE.
            add(if (amplitude > Vibration.MAX_AMPLITUDE) Vibration.MAX_AMPLITUDE else amplitude)
            add(0)
        }
    }

    val vibrateTimings = pattern.toLongArray()
    val vibrateAmplitudes = amplitudes.toIntArray()

    // From API 31 the vibrator comes from VibratorManager; earlier the deprecated service is used.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    if (!vibrator.hasVibrator()) return

    // A repeat index of -1 plays the waveform once.
    vibrator.vibrate(VibrationEffect.createWaveform(vibrateTimings, vibrateAmplitudes, -1))
}

fun Context.vibrate(mode: VibrationMode) {
    vibrate(
        mode.delay, mode.vibrationDuration, mode.sleepDuration,
        mode.vibrationSessionsCount, mode.amplitude
    )
}
