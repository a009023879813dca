/*
 * Suspends until shared-storage writes are settled, asking for WRITE_EXTERNAL_STORAGE only below
 * Android 13. If the permission is missing, a one-off launcher is registered on the activity's
 * result registry and launched on the UI thread. The coroutine resumes with the permission state
 * read after the dialog closes.
 */
package ru.ixberix.migrant.core.common.download

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.fragment.app.Fragment
import java.util.UUID
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun Fragment.requestStoragePermission(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Android 13 and later no longer grant this permission, so no request is made.
        true
    } else {
        requestLegacyStoragePermission()
    }

private suspend fun Fragment.requestLegacyStoragePermission(): Boolean =
    suspendCancellableCoroutine { cont ->
        val context = requireContext().applicationContext
        if (checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            cont.resume(true)
        } else {
            // A random key keeps each request's registration apart in the registry.
            val requestKey = UUID.randomUUID().toString()

            // lateinit lets the callback unregister the launcher it belongs to.
            lateinit var launcher: ActivityResultLauncher<String>
            launcher = requireActivity().activityResultRegistry.register(
                requestKey,
                RequestPermission()
            ) {
                launcher.unregister()
                // The state is re-read from the context rather than taken from the callback's
                // result.
                val granted = checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                cont.resume(granted)
            }
            try {
                activity?.runOnUiThread {
                    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            } catch (e: Exception) {
                cont.resume(false)
            }
        }
    }
