/*
 * Shows a permission prompt on its own screen and reports the outcome to a caller-supplied
 * listener. The static startActivity packs the permission and the dialog texts into intent extras,
 * launches this activity in a new task and stores the listener in a companion field. onCreate
 * reads the extras back, and showPermission picks one of two flows: the PermissionDialog, or a
 * simple flow built on system checks (already granted, a rationale dialog leading to the system
 * request, or a dialog leading to app settings). The result path clears the shared listener before
 * finishing; if the activity is destroyed while the listener is still set, onDestroy reports
 * DialogCancelled instead.
 */
package ru.obvera.permissions.internal

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_USER_ACTION
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import kotlin.properties.Delegates
import ru.ixberix.migrant.core.permissions.R
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.ixberix.migrant.ui_components.R as UiComponentsR
import ru.obvera.permissions.api.PermissionDialog
import ru.obvera.permissions.api.PermissionDialogResult
import ru.obvera.permissions.api.PermissionEvent

/**
 * Вспомогательное [AppCompatActivity] для показа [PermissionDialog]
 * @see startActivity
 */
class PermissionActivity : AppCompatActivity() {

    /**
     * Copied from the intent in onCreate; it stays false when the extra is absent.
     */
    private var isSimpleDialog: Boolean = false
    /**
     * Reading this before onCreate assigns it throws IllegalStateException; onDestroy reads it, so
     * it relies on onCreate having run.
     */
    private var permission: PermissionType by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        isSimpleDialog = intent.getBooleanExtra(IS_SIMPLE_DIALOG, false)
        // The cast throws if the extra is missing or of another type; startActivity always puts
        // it.
        permission = intent.getSerializableExtra(EXTRA_PERMISSION_TYPE) as PermissionType
        // Each text is null here when startActivity received null for it, because null values are
        // not put into the intent.
        val descriptionText = intent.getStringExtra(EXTRA_DESCRIPTION_TEXT)
        val titleText = intent.getStringExtra(EXTRA_TITLE_TEXT)
        val allowText = intent.getStringExtra(ALLOW_TEXT)
        val denyText = intent.getStringExtra(DENY_TEXT)
        val notNowText = intent.getStringExtra(NOT_NOW_TEXT)
        val settingText = intent.getStringExtra(SETTINGS_TEXT)

        showPermission(
            isSimpleDialog = isSimpleDialog,
            permission = permission,
            title = titleText,
            description = descriptionText,
            allowText = allowText,
            denyText = denyText,
            notNowText = notNowText,
            settingsText = settingText
        ) { result ->
            val listener = permissionListener
            permissionListener = null // чтобы onDestroy не вызвал слушатель повторно
            // Finishing comes before the listener call, so the listener runs while this activity
            // is already closing.
            finish()
            listener?.invoke(permission, result)
        }
    }

    private fun showPermission(
        isSimpleDialog: Boolean? = false,
        permission: PermissionType,
        title: String?,
        description: String?,
        allowText: String?,
        denyText: String?,
        notNowText: String?,
        settingsText: String?,
        onResult: (result: PermissionDialogResult) -> Unit,
    ) {
        // registerForActivityResult must be called before the activity is started; calling
        // showPermission from onCreate meets that. Only a grant is reported from here; a refusal
        // just finishes, and onDestroy then reports DialogCancelled.
        val requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    onResult(PermissionDialogResult.PermissionGranted)
                    finish()
                } else {
                    finish()
                }
            }
        // Both null and false take the PermissionDialog branch below.
        if (isSimpleDialog == true) {
            when {
                // The checks run in order: already granted, then rationale, otherwise settings.
                ActivityCompat.checkSelfPermission(
                    applicationContext,
                    permission.type
                ) == PackageManager.PERMISSION_GRANTED -> {
                    // When the permission is already held, the result is reported at once and no
                    // dialog is shown.
                    onResult(PermissionDialogResult.PermissionGranted)
                }
                // shouldShowRequestPermissionRationale is also false for a permission that has
                // never been requested, so that case falls through to the settings dialog too.
                shouldShowRequestPermissionRationale(permission.type) -> {
                    val builder = AlertDialog.Builder(
                        ContextThemeWrapper(
                            this,
                            UiComponentsR.style.AlertDialogTheme
                        )
                    )
                    // The rationale dialog may be dismissed by back or outside touch. Its negative
                    // button closes it and finishes the activity.
                    builder.setCancelable(true)
                    builder.setOnCancelListener { finish() }
                    builder.setTitle(title)
                    builder.setMessage(description)
                    // The positive button hands off to the system permission request through the
                    // launcher registered above.
                    builder.setPositiveButton(allowText) { _, _ ->
                        requestPermissionLauncher.launch(permission.type)
                    }
                    builder.setNegativeButton(denyText) { _, _ ->
                        finish()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
                else -> {
                    // This dialog cannot be dismissed by back or an outside touch, so the user has
                    // to pick one of its two buttons.
                    AlertDialog.Builder(this, UiComponentsR.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setTitle(title)
                        .setMessage(description)
                        .setNegativeButton(
                            notNowText
                        ) { dialog, _ ->
                            dialog.cancel()
                            // Finishing without clearing the listener means onDestroy reports
                            // DialogCancelled.
                            finish()
                        }
                        .setPositiveButton(
                            settingsText
                        ) { dialog, which ->
                            val context = applicationContext
                            if (context == null) {
                                return@setPositiveButton
                            }
                            // Opens this app's details page in system settings. NEW_TASK is added
                            // because the page is started from the application context rather than
                            // from an activity.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            context.startActivity(
                                intent
                                    .setData(
                                        Uri.fromParts(
                                            "package",
                                            applicationContext?.packageName,
                                            null
                                        )
                                    )
                                    .addFlags(FLAG_ACTIVITY_NEW_TASK)
                            )
                            // This activity ends as soon as settings open, so the listener gets
                            // DialogCancelled from onDestroy and the choice made in settings is
                            // not observed here.
                            finish()
                        }
                        .create()
                        .show()
                }
            }


        } else {
            // In this flow, final results go through onResult, while intermediate actions go
            // straight to the shared listener without clearing it.
            PermissionDialog().apply {
                this.permission = permission
                this.description = description
                this.title = title
                this.permissionResultCallback = { result -> onResult(result) }
                this.actionCallback = { action -> permissionListener?.invoke(permission, action) }
                this.startScreen = startScreen
                show(supportFragmentManager, PermissionDialog.TAG)
            }
        }
    }

    /**
     * Any destruction while the listener is still set is reported as DialogCancelled. The listener
     * is not cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        permissionListener?.let {
            it.invoke(permission, PermissionDialogResult.DialogCancelled)
        }
    }

    companion object {

        private const val ALLOW_TEXT = "ALLOW_TEXT"
        private const val DENY_TEXT = "DENY_TEXT"
        private const val EXTRA_DESCRIPTION_TEXT = "EXTRA_DESCRIPTION_TEXT"
        private const val EXTRA_PERMISSION_TYPE = "EXTRA_PERMISSION_TYPE"
        private const val EXTRA_START_SCREEN_TYPE = "EXTRA_START_SCREEN_TYPE"
        private const val EXTRA_TITLE_TEXT = "EXTRA_TITLE_TEXT"
        private const val IS_SIMPLE_DIALOG = "IS_SIMPLE_DIALOG"
        private const val NOT_NOW_TEXT = "NOT_NOW_TEXT"
        private const val SETTINGS_TEXT = "SETTING_TEXT"

        /**
         * One listener is shared by every instance. startActivity sets it, the result path clears
         * it, and onDestroy and the dialog's action callback read it. A second launch replaces the
         * first caller's listener.
         */
        private var permissionListener: ((PermissionType, PermissionEvent) -> Unit)? = null

        /**
         * Вызывает активити для отображения диалога запроса разрешения
         */
        fun startActivity(
            context: Context,
            permission: PermissionType,
            isSimpleDialog: Boolean? = false,
            title: String? = null,
            description: String? = null,
            allowText: String? = "",
            denyText: String? = "",
            notNowText: String? = "",
            settingsText: String? = "",
            permissionListener: (PermissionType, PermissionEvent) -> Unit,
        ) {
            // NEW_TASK lets a context that is not an activity start this screen. NO_USER_ACTION
            // stops onUserLeaveHint from being called on the activity being left.
            val intent = Intent(context, PermissionActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(FLAG_ACTIVITY_NO_USER_ACTION)
            intent.putExtra(EXTRA_PERMISSION_TYPE, permission)
            description?.let { intent.putExtra(EXTRA_DESCRIPTION_TEXT, it) }
            title?.let { intent.putExtra(EXTRA_TITLE_TEXT, it) }
            allowText?.let { intent.putExtra(ALLOW_TEXT, it) }
            denyText?.let { intent.putExtra(DENY_TEXT, it) }
            notNowText?.let { intent.putExtra(NOT_NOW_TEXT, it) }
            settingsText?.let { intent.putExtra(SETTINGS_TEXT, it) }
            // When isSimpleDialog is null, nothing is put, and onCreate reads false.
            isSimpleDialog?.let { intent.putExtra(IS_SIMPLE_DIALOG, it) }
            context.startActivity(intent)
            // startActivity only queues the launch, so when both run on the main thread, the
            // listener is stored before onCreate reads it.
            this@Companion.permissionListener = permissionListener
        }

    }
}
