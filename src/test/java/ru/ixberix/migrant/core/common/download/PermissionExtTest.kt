/*
 * Checks that below Android 13 a fragment's storage permission request suspends until the user
 * answers, then resumes with that answer. The test attaches a headless fragment and makes the
 * device report Android 9 through the static SDK_INT field. It then replies to the request through
 * the activity's permission-result callback.
 */
package ru.ixberix.migrant.core.common.download

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** Below Android 13 a started fragment (a download tap) asks for the storage permission and gets the user's answer. */
@RunWith(RobolectricTestRunner::class)
class PermissionExtTest {

    @Test
    fun aStartedFragmentAsksForStorageAndGetsTheAnswer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment before the request, which needs a started fragment.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            var granted: Result<Boolean>? = null
            // The continuation stores the outcome; it stays null while the request is suspended.
            suspend { fragment.requestStoragePermission() }.startCoroutine(Continuation(EmptyCoroutineContext) { granted = it })
            ShadowLooper.idleMainLooper()
            assertNull(granted?.getOrThrow()) // waits for the user's answer
            val request = shadowOf(activity).lastRequestedPermission
            assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))

            shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Feeds back the code and permissions of the recorded request, as the system would
            // after the user grants them.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            ShadowLooper.idleMainLooper()
            assertEquals(true, granted?.getOrThrow())
        } finally {
            // SDK_INT is a static shared by every test in the JVM, so it is restored even when an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
