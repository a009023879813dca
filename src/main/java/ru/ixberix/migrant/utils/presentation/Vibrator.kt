/*
 * Plays vibration feedback through the system vibrator service and does nothing when the device
 * has no vibrator. vibrateClick uses the predefined click effect where it is supported and
 * otherwise falls back to a 50 ms one-shot through vibrate.
 */
package ru.ixberix.migrant.utils.presentation

import android.content.Context
import android.os.Build
import android.os.VibrationEffect

class Vibrator(context: Context) {
    companion object {
        private const val EFFECT_CLICK_DURATION = 50L
    }

    private val vibratorService = context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator

    fun vibrate(
        ms: Long,
        ampl: Int? = null
    ) {
        if (!vibratorService.hasVibrator()) return
        // A null amplitude becomes -1, the value of VibrationEffect.DEFAULT_AMPLITUDE.
        vibratorService.vibrate(VibrationEffect.createOneShot(ms, ampl ?: -1))
    }

    fun vibrateClick() {
        if (!vibratorService.hasVibrator()) return
        // Effect support can only be queried on API 30 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            when(vibratorService.areEffectsSupported(VibrationEffect.EFFECT_CLICK).firstOrNull()) {
                android.os.Vibrator.VIBRATION_EFFECT_SUPPORT_YES ->  vibratorService.vibrate(
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                )
                else -> vibrate(EFFECT_CLICK_DURATION)
            }
        } else {
            vibrate(EFFECT_CLICK_DURATION)
        }
    }
}
