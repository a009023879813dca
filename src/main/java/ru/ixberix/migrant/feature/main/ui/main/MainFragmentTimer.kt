/*
 * Counts down to when an email can be sent again, writing the remaining minutes and seconds into
 * the main screen's timer text on each tick and calling updateSendAgainButton with false, then
 * hiding the text and passing true once finished.
 */
package ru.ixberix.migrant.feature.main.ui.main

import android.os.CountDownTimer
import android.view.View

internal class MainFragmentTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val fragment: MainFragment
): CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.withViewBinding {
            // Whole seconds, truncated: 125500 ms gives 125 s, i.e. 2 min and 5 s; zero parts are
            // omitted, so 120 s shows only minutes.
            val seconds = millisUntilFinished / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds - minutes * 60

            val timeText = buildString {
                append(fragment.localizedStrings?.get("send_email_timer"))
                if (minutes > 0) {
                    append(" $minutes")
                    append(" ${fragment.localizedStrings?.get("send_email_time_min")}")
                }
                if (remainingSeconds > 0) {
                    append(" $remainingSeconds")
                    append(" ${fragment.localizedStrings?.get("send_email_time_sec")}")
                }
            }

            tvSendAgainTimer.setText(timeText)
            fragment.updateSendAgainButton(false)
        }
    }

    override fun onFinish() {
        cancel()
        fragment.withViewBinding {
            tvSendAgainTimer.visibility = View.GONE
            fragment.updateSendAgainButton(true)
        }
    }

}
