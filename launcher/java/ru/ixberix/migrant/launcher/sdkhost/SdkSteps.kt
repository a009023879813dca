package ru.ixberix.migrant.launcher.sdkhost

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.launcher.Controls
import stubs.server.SdkServers

/**
 * The device's phone for the SDK's windows: `sms` delivers the last SMS (or robocall code) that the SDK servers'
 * stand-in sent to the phone, as Google's SMS Retriever hands it to the app; `sms:#idName` is the user reading
 * it and typing it into the field with the id.
 */
object SdkSteps {
    fun perform(activity: Activity, root: View, step: String): Boolean {
        val text = SdkServers.current?.accounts()?.lastSms() ?: return false.also { println("launcher: no SMS was sent") }
        val target = step.removePrefix("sms").removePrefix(":")
        if (target.isNotEmpty()) return Controls.field(root, target)?.setText(text)?.let { true } ?: false
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(Bundle().apply {
            putParcelable(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            putString(SmsRetriever.EXTRA_SMS_MESSAGE, text)
        }), SmsRetriever.SEND_PERMISSION)
        println("launcher: SMS '$text' delivered")
        return true
    }
}
