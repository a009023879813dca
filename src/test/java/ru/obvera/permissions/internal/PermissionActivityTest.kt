/*
 * Grants the camera, marks fine location as needing a rationale, and asks PermissionManager for
 * fine location with the simple dialog. The manager starts an activity, and the test takes that
 * intent from the shadow app and builds the activity from it. Pressing the dialog's positive
 * button makes the activity request the permission. The test then passes a granted result in by
 * hand and checks that the callback received exactly PermissionGranted.
 */
package ru.obvera.permissions.internal

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.obvera.permissions.api.PermissionDialogResult
import ru.obvera.permissions.api.PermissionManager
import stubs.server.AppGraph

/** The simple permission dialog checks and asks for the permission it was started for. */
@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {

    @Test
    fun simpleDialogAsksForTheGivenPermissionAndReportsItsAnswer() {
        val graph = AppGraph()
        val app = graph.app
        // the camera is allowed, the location was denied once before
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val results = mutableListOf<PermissionDialogResult>()
        // use closes the graph as soon as the manager is fetched, so checkPermission and all later
        // steps run after that close.
        graph.use { it.get<PermissionManager>() }
            .checkPermission(PermissionType.LOCATION_FINE, isSimpleDialog = true) { results += it }
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // No answer is reported while the dialog is still open.
        assertEquals(emptyList<PermissionDialogResult>(), results)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric records the request instead of showing a system prompt, so the test reads
        // its code and permissions here.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Robolectric never answers the request itself, so the test sends the grant with the
        // recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(PermissionDialogResult.PermissionGranted), results)
    }
}
