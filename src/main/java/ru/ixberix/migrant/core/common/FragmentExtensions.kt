/*
 * Fragment extensions that drive the host activity's window, runtime permission prompts and NFC
 * reader mode. hideSystemBars and showSystemBars mirror each other: hide turns off decor fitting,
 * hides the bars with swipe-to-peek and lets content reach the display cutout, while show undoes
 * each of those steps. showPermission picks one of three paths from the grant state, the rationale
 * flag and the caller's already-requested flag. enableNfc and disableNfc wrap reader mode on the
 * adapter they are given. requireContext and requireView throw when the fragment is not attached
 * or has no view.
 */
package ru.ixberix.migrant.core.common

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import ru.ixberix.migrant.ui_components.common.utils.setupNavBar

fun Fragment.hideSystemBars() {
    // Does nothing when the fragment has no activity; the pre-R branch also needs the fragment's
    // view to exist, since requireView throws otherwise.
    activity?.let { activity ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The platform controller may be null, in which case the bars are left as they are on
            // API 30 and up.
            activity.window.insetsController?.also {
                // Swiping from an edge reveals the bars temporarily; they then hide again on their
                // own.
                it.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                it.hide(WindowInsets.Type.systemBars())
            }
        } else {
            @Suppress("DEPRECATION")
            WindowInsetsControllerCompat(
                activity.window,
                requireView(),
            ).also {
                it.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                it.hide(WindowInsetsCompat.Type.systemBars())
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.attributes = activity.window.attributes.apply {
                // Lets the window draw into the cutout area along the short edges, so content
                // fills the notch region too.
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // With fitting off, content is laid out behind the bars and views must apply the insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.setupNavBar(ru.obvera.uikit.R.color.transparent)
    }
}

fun Fragment.showSystemBars() {
    activity?.let { activity ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity.window.insetsController?.also {
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
                it.show(WindowInsets.Type.systemBars())
            }
        } else {
            @Suppress("DEPRECATION")
            WindowInsetsControllerCompat(activity.window, requireView()).also {
                it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
                it.show(WindowInsetsCompat.Type.systemBars())
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.attributes = activity.window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }
        }

        // Restores the default layout in which window content is inset by the system bars.
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
    }
}

fun Fragment.showPermission(
    requestPermissionLauncher: ActivityResultLauncher<String>,
    permission: String,
    title: String? = "",
    description: String? = "",
    allowText: String? = "",
    denyText: String? = "",
    notNowText: String? = "",
    settingsText: String? = "",
    onResult: (() -> Unit)? = null,
    isFromSettings: ((Boolean) -> Unit)? = null,
    isAlreadyRequested: Boolean? = true,
    setPermissionAlreadyRequested: ((String) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // The three flags below select the path: settings dialog, rationale dialog or direct launch.
    val isGranted = ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
    // With isAlreadyRequested left at its default of true, a never-asked permission also lands
    // here, because the rationale flag is false before the first request; a caller passing false
    // gets a direct launch instead.
    val needToOpenSettings = !shouldShowRequestPermissionRationale(permission) && isAlreadyRequested == true && !isGranted
    val needToShowDialog = shouldShowRequestPermissionRationale(permission) && !isGranted
    if (needToOpenSettings) {
        // Called before the dialog appears, whether or not the user goes on to open settings.
        isFromSettings?.invoke(true)

        // Not cancelable, so only its two buttons close it.
        AlertDialog.Builder(requireContext(), ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(description)
            .setNegativeButton(notNowText) { dialog, _ ->
                dialog.cancel()
            }
            .setPositiveButton(settingsText) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package URI opens this app's own details page, where the user can grant the
                // permission by hand.
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireContext().startActivity(intent)

            }
            .create()
            .show()

    } else if (needToShowDialog) {
        // Lets the caller record that the permission has been asked, so later calls can pass
        // isAlreadyRequested.
        setPermissionAlreadyRequested?.invoke(permission)
        val alertDialog = AlertDialog.Builder(
            ContextThemeWrapper(requireContext(), ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme)
        ).apply {
            setCancelable(true)
            setTitle(title)
            setMessage(description)
            setPositiveButton(allowText) { _, _ ->
                requestPermissionLauncher.launch(permission)
            }
            setNegativeButton(denyText) { _, _ ->
            }
        }.create()
        alertDialog.show()
        // Set after show; it fires on any close, including the deny button, back or a tap outside,
        // since this dialog is cancelable.
        alertDialog.setOnDismissListener {
            onDismiss?.invoke()
        }

    } else {
        // Reached when the permission is already granted, or when no rationale is due and
        // isAlreadyRequested is false or null.
        requestPermissionLauncher.launch(permission)
    }
}

fun Fragment.openNfcSettings() {
    val nfcIntent = Intent(Settings.ACTION_NFC_SETTINGS)
    nfcIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(nfcIntent)
}

/**
 * Reader mode listens for NFC-A, B, F, V and barcode tags and checks a present tag every 250 ms; a
 * null adapter makes this a no-op, and a null callback registers no callback.
 */
fun Fragment.enableNfc(nfcAdapter: NfcAdapter?, callback: ((Tag) -> Unit)?) {
    nfcAdapter?.enableReaderMode(
        activity,
        callback?.let { NfcAdapter.ReaderCallback { callback.invoke(it) } },
        NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_F or
            NfcAdapter.FLAG_READER_NFC_V or NfcAdapter.FLAG_READER_NFC_BARCODE,
        bundleOf(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY to 250)
    )
}

fun Fragment.disableNfc(nfcAdapter: NfcAdapter?) {
    nfcAdapter?.disableReaderMode(activity)
}

fun Fragment.hasNfc(): Boolean {
    return requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
}

/**
 * Needs both the hardware feature and an enabled default adapter; a missing adapter yields false.
 */
fun Fragment.isNfcAvailable(): Boolean {
    return hasNfc() && NfcAdapter.getDefaultAdapter(requireContext().applicationContext)?.isEnabled == true
}
