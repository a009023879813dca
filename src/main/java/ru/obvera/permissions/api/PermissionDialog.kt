/*
 * Concrete permission dialog that fills the blocking view from permission, title and description.
 * Its allow button either starts the system permission request or, once the permission has already
 * been asked, shows an alert that leads to the app's settings. Whether a permission was asked is
 * read from and written to prefs by PermissionType, and the first-request answer is computed
 * lazily once per instance. Two result launchers are registered when the fragment is constructed:
 * one for a single permission, and one for fine plus coarse location on Android 12 and later. Each
 * launcher reports granted or denied, marks the types as requested and dismisses.
 */
package ru.obvera.permissions.api

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import ru.ixberix.migrant.core.permissions.R
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType

class PermissionDialog : BasePermissionDialog() {

    companion object {
        val TAG: String = PermissionDialog::class.java.name
    }

    /**
     * Must be set before the dialog is shown; while it is null, setResource fills nothing and the
     * allow button does nothing apart from the notification check.
     */
    var permission: PermissionType? = null
    var description: String? = null
    var title: String? = null

    /**
     * Evaluated on first read and then cached, so marking the permission as requested later in
     * this same instance does not change it.
     */
    private val firstRequest by lazy {
        val type = permission?.type.orEmpty()
        !isAlreadyRequested(type)
    }

    override fun isNotification(): Boolean = permission == PermissionType.NOTIFICATION
    override fun isFirstRequest(): Boolean = firstRequest

    /**
     * Maps the string back to PermissionType; a string with no matching type counts as not yet
     * requested.
     */
    private fun isAlreadyRequested(permission: String): Boolean {
        return getPermissionType(permission)?.let {
            prefs.isPermissionAlreadyRequested(it)
        } ?: false
    }

    private fun setAlreadyRequested(permission: String) {
        getPermissionType(permission)?.let {
            prefs.setPermissionAlreadyRequested(it)
        }
    }

    /**
     * Linear search over all enum values, so the first value with a matching type string wins.
     */
    private fun getPermissionType(type: String): PermissionType? {
        return PermissionType.values().firstOrNull {
            it.type == type
        }
    }

    /**
     * Запрос одного разрешения; после ответа разрешение отмечается как уже запрошенное
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        permissionResultCallback?.invoke(isGranted.toPermissionDialogResult())

        // Marks the permission as requested whether it was granted or denied, so the next dialog
        // goes to the settings alert.
        permission?.type?.let { setAlreadyRequested(it) }
        dismiss()
    }

    // For precise location only the fine location result counts,
    // otherwise any granted location permission is enough.
    private val requestLocationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { p ->
        val granted = if (permission == PermissionType.PRECISE_LOCATION) {
            // Only the fine-location entry counts; for example, fine false and coarse true gives
            // false for PRECISE_LOCATION but true for LOCATION_FINE through the any check below.
            p.asIterable().find { (k, _) -> k == PermissionType.LOCATION_FINE.type }?.value ?: false
        } else {
            p.values.any { it }
        }

        // This launcher only starts for LOCATION_FINE or PRECISE_LOCATION, so PRECISE_LOCATION
        // marks only itself while LOCATION_FINE marks both fine and coarse.
        val types = if (permission == PermissionType.PRECISE_LOCATION) {
            arrayOf(permission!!)
        } else {
            arrayOf(PermissionType.LOCATION_FINE, PermissionType.LOCATION_COARSE)
        }

        permissionResultCallback?.invoke(granted.toPermissionDialogResult())

        types.forEach { setAlreadyRequested(it.type) }

        dismiss()
    }

    /**
     * Кастомная проверка нажатия на кнопку "Запрос разрешения"
     */
    override fun checkIsAlreadyRequested() {
        // When permission is null, nothing is requested and nothing is reported.
        permission?.let { type ->
            if (isFirstRequest() == true) {
                // From Android 12 (S), fine location is requested together with coarse so the
                // system can offer an approximate choice; on older versions, or for other types, a
                // single request is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    arrayOf(PermissionType.LOCATION_FINE, PermissionType.PRECISE_LOCATION)
                        .contains(type)
                ) {
                    val arrayRequest =
                        listOf(PermissionType.LOCATION_FINE, PermissionType.LOCATION_COARSE)
                            .map { it.type }.toTypedArray()
                    requestLocationPermissionLauncher.launch(arrayRequest)
                } else {
                    requestPermissionLauncher.launch(type.type)
                }
            } else {
                // Already asked before, so a system prompt would likely not appear again; the user
                // is sent toward settings instead.
                showPermissionSettingAlert()
            }
        }
    }

    private fun showPermissionSettingAlert() {
        // RequestedAgain is reported even for types without an alert; those types, such as RECORD
        // or CALL_PHONE, hit the else branch and return with no dialog.
        actionCallback?.invoke(PermissionUserActions.RequestedAgain)

        val messageRes = when (permission) {
            PermissionType.LOCATION_FINE, PermissionType.LOCATION_COARSE, PermissionType.PRECISE_LOCATION -> {
                R.string.permission_alert_title_location to R.string.permission_alert_message_location
            }
            PermissionType.CAMERA, PermissionType.TRUSTED_PHOTO_CAMERA, PermissionType.BIOMETRY_CAMERA,
            PermissionType.TRUSTED_PHOTO_FPASS_CAMERA -> {
                R.string.permission_alert_title_camera to R.string.permission_alert_message_camera
            }
            PermissionType.WRITE_STORAGE, PermissionType.READ_STORAGE -> {
                R.string.permission_alert_title_storage to R.string.permission_alert_message_storage
            }
            PermissionType.POST_NOTIFICATIONS, PermissionType.NOTIFICATION -> {
                R.string.permission_alert_title_notification to R.string.permission_alert_message_notification
            }
            else -> return
        }

        // Not cancelable, so only its two buttons close it; the title comes from the pair and the
        // message shows description.
        AlertDialog.Builder(requireContext(), ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme)
            .setCancelable(false)
            .setTitle(messageRes.first)
            .setMessage(description ?: "")
            .setNegativeButton(R.string.permission_alert_settings_close) { _, _ ->
                dialog?.cancel()
                // cancel() runs through onCancel, so the callback receives DialogCancelled and
                // then DialogSettingsCancelled.
                permissionResultCallback?.invoke(PermissionDialogResult.DialogSettingsCancelled)
            }
            .setPositiveButton(R.string.permission_alert_button_setting) { _, _ ->
                context?.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                        Uri.fromParts(SCHEME_PACKAGE, context?.packageName, null)
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                // Opens the same settings screen as the base toSetting, then cancels and reports
                // OpenSettings.
                cancelOnSettingsOpen()
            }
            .create()
            .show()
    }

    override fun setClickListeners() {
        binding.vpbTvPermissionAllowButton.setOnClickListener {
            // Reported before routing, so it fires for both the request path and the settings
            // path.
            actionCallback?.invoke(PermissionUserActions.TryGrantPermission)
            allowActionPermissionBlockingView()
        }

        binding.vpbIvClose.setOnClickListener {
            closeDialog()
        }
    }

    override fun setResource() {
        binding.vpbRlRoot.setBackgroundResource(ru.obvera.uikit.R.color.white_background)

        // Types not listed here, such as LOCATION_COARSE, give null, and the views keep their
        // layout defaults.
        permission.run<PermissionType?, ScreenData?> {
            when (this) {
                PermissionType.LOCATION_FINE,
                PermissionType.PRECISE_LOCATION -> ScreenData(
                    image = R.drawable.permission_blocking_view_geo,
                    title = title ?: "",
                    message = description ?: "",
                    subMessage = R.string.permission_geo_sub_message
                )

                PermissionType.CAMERA,
                PermissionType.TRUSTED_PHOTO_CAMERA,
                PermissionType.BIOMETRY_CAMERA,
                PermissionType.TRUSTED_PHOTO_FPASS_CAMERA -> ScreenData(
                    image = R.drawable.permission_blocking_view_camera,
                    title = title ?: "",
                    message = description ?: ""
                )

                PermissionType.WRITE_STORAGE,
                PermissionType.READ_STORAGE -> ScreenData(
                    image = R.drawable.permission_blocking_view_storage,
                    title = title ?: "",
                    message = description ?: ""
                )

                PermissionType.POST_NOTIFICATIONS,
                PermissionType.NOTIFICATION,
                PermissionType.CALL_PHONE -> ScreenData(
                    image = R.drawable.permission_blocking_view_notifications,
                    title = title ?: "",
                    message = description ?: ""
                )
                PermissionType.RECORD -> ScreenData(
                    image = R.drawable.permission_blocking_view_record,
                    title = title ?: "",
                    message = description ?: ""
                )
                else -> null
            }
        }?.run {
            binding.vpbIvPermissionImage.setBackgroundResource(image)
            // Inside this run block, title is the ScreenData field, while description is still the
            // fragment property.
            binding.vpbTvPermissionTitle.setText(title)
            // message already equals description or an empty string, so the text shown is
            // description when set and empty otherwise.
            binding.vpbTvPermissionMessage.setText(description ?: message)
            // Only the location types carry a sub message; the view is made visible here and is
            // never hidden again.
            subMessage?.also {
                binding.vpbTvPermissionSubMessage.setText(it)
                binding.vpbTvPermissionSubMessage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * image holds a drawable resource and subMessage holds a string resource; title and message
     * hold literal text.
     */
    private class ScreenData(
        val image: Int,
        val title: String,
        val message: String,
        val subMessage: Int? = null,
    )
}
