/*
 * Keeps the authorization flow on a loading message until the notification permission question is
 * settled, then calls pushNotificationsEnableHandler. On attach it either requests
 * POST_NOTIFICATIONS through the activity's result registry or, when no request is needed, calls
 * the handler at once. The setter and setPermissionsAsked also call the handler when it is
 * assigned, or the answer arrives, while the view is attached.
 */
package idpoint.impl_window.window.authorization.stepview

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.presentation.dataLoading
import idpoint.impl_window.common.view.activity.ActivityView
import iit.trustx.helper.getActivity

internal class AuthorizationNeedsEnablePushNotificationsStepView(context: Context) :

    ActivityView(context)

{

    var pushNotificationsEnableHandler: (() -> Unit)? = null

        set(value) {
            field = value

            // Before attach the handler is only stored; onAttachedToWindow calls it or starts the
            // request.
            if (!isAttachedToWindow) {

                return

            }

            if (isPermissionsAsked) {

                pushNotificationsEnableHandler?.invoke()

            }
        }

    private var isPermissionsAsked: Boolean

    private var permissionsLauncher: ActivityResultLauncher<String>? = null

    init {
        info = String.dataLoading
        // True without asking in embedded mode, below API 33 where this permission is not
        // requested at runtime, or when already granted.
        isPermissionsAsked = isPostNotificationsPermissionsGranted(context)
    }

    private fun isPostNotificationsPermissionsGranted(context: Context): Boolean {

        return (context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED ||

                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||

                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    }

    private companion object {
        const val PERMISSIONS_KEY = "PERMISSIONS"
    }

    private fun setPermissionsAsked(value: Boolean) {

        // A repeated value changes nothing, so the handler is not called twice for one change.
        if (isPermissionsAsked == value) {

            return

        }

        isPermissionsAsked = value

        if (!isAttachedToWindow) {

            return

        }

        if (isPermissionsAsked) {

            pushNotificationsEnableHandler?.invoke()

        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isPermissionsAsked) {

            // The callback ignores the granted flag, so a denial also lets the flow continue.
            // Example: API 33, not granted: attach launches the request, the user denies,
            // setPermissionsAsked(true) runs and the handler is called. If the activity is not a
            // ComponentActivity, nothing is launched and the handler stays uncalled.
            permissionsLauncher = (getActivity() as? ComponentActivity)?.activityResultRegistry?.register(PERMISSIONS_KEY, ActivityResultContracts.RequestPermission()) {

                setPermissionsAsked(true)

            }?.also {

                it.launch(Manifest.permission.POST_NOTIFICATIONS)

            }

        } else {

            pushNotificationsEnableHandler?.invoke()

        }
    }

    override fun onDetachedFromWindow() {
        // Drops the registration made on attach; a later attach that still needs the permission
        // registers and launches again.
        permissionsLauncher?.unregister()
        permissionsLauncher = null

        super.onDetachedFromWindow()
    }

}
