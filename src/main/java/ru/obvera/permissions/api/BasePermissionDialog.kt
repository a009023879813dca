/*
 * Full-screen dialog base that explains a permission to the user and reports what happens through
 * two optional callbacks. onCreate builds the prefs store and sets the style, onCreateView
 * inflates the blocking-view binding, and onViewCreated then calls the subclass hooks setResource
 * and setClickListeners, so those hooks can use binding. The allow action sends the notification
 * case straight to the app's system settings page and every other case to the subclass's
 * checkIsAlreadyRequested. Closing or cancelling reports DialogCancelled and dismisses the dialog.
 */
package ru.obvera.permissions.api

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.ixberix.migrant.core.permissions.R
import ru.ixberix.migrant.core.permissions.databinding.ViewPermissionBlockingBinding
import ru.ixberix.migrant.ui_components.common.utils.setupNavBar
import ru.obvera.permissions.api.datastore.PermissionsPrefs
import ru.obvera.permissions.internal.dataStore.PermissionsPrefsImpl

abstract class BasePermissionDialog : DialogFragment() {

    companion object {
        const val SCHEME_PACKAGE = "package"
    }

    /**
     * Holds the binding only between onCreateView and onDestroyView; it is null before and after
     * that window.
     */
    protected var realBinding: ViewPermissionBlockingBinding? = null
    /**
     * Throws when read outside that window, so click handlers and hooks must only run while the
     * view exists.
     */
    protected val binding: ViewPermissionBlockingBinding
        get() = realBinding
            ?: throw IllegalStateException("Trying to access the binding outside of the view " + "lifecycle.")

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: PermissionsPrefs

    /**
     * Set by the caller before showing; only SERVICES_SCREEN changes which geo title strings
     * getGeoTitle and getPreciseGeoTitle return.
     */
    var startScreen = PermissionDialogStartScreen.ANOTHER_SCREEN

    var permissionResultCallback: ((result: PermissionDialogResult) -> Unit)? = null
    var actionCallback: ((action: PermissionUserActions) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the application context so the store does not hold on to the fragment's context.
        prefs = PermissionsPrefsImpl(requireContext().applicationContext)
        setStyle(STYLE_NORMAL, R.style.PermissionsFullScreenDialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Fires as soon as show is called, before the view exists, because show only commits a
        // fragment transaction.
        actionCallback?.invoke(PermissionUserActions.ShowExplanation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        realBinding = ViewPermissionBlockingBinding.inflate(inflater, container, container != null)
        return binding.root
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field releases the view and makes a later binding read fail fast.
        realBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setResource()
        setClickListeners()
        dialog?.window.setupNavBar()
    }

    fun allowActionPermissionBlockingView() {
        // The hook may return null; the == true check sends null to the else branch, like false.
        if (isNotification() == true) {
            toSetting()
        } else {
            checkIsAlreadyRequested()
        }
    }

    private fun toSetting() {
        // Opens the app's own details screen through a package-scheme URI built from this app's
        // package name; FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context.
        context?.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts(
            SCHEME_PACKAGE, context?.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        cancelOnSettingsOpen()
    }

    protected fun cancelOnSettingsOpen() {
        // cancel() goes through this fragment's onCancel, so the callback receives DialogCancelled
        // before OpenSettings.
        dialog?.cancel()
        permissionResultCallback?.invoke(PermissionDialogResult.OpenSettings)
    }

    abstract fun checkIsAlreadyRequested()
    abstract fun setClickListeners()
    abstract fun setResource()
    protected abstract fun isNotification(): Boolean?
    protected abstract fun isFirstRequest(): Boolean?

    protected fun getGeoTitle(): Int {
        // For example, startScreen SERVICES_SCREEN gives permission_geo_title_services, and
        // ANOTHER_SCREEN gives permission_geo_title.
        return if (startScreen == PermissionDialogStartScreen.SERVICES_SCREEN)
            R.string.permission_geo_title_services
        else
            R.string.permission_geo_title
    }

    protected fun getPreciseGeoTitle(): Int {
        return if (startScreen == PermissionDialogStartScreen.SERVICES_SCREEN)
            R.string.permission_precise_geo_title_services
        else
            R.string.permission_precise_geo_title
    }

    /**
     * Does not call super and routes every cancel, including back press, through closeDialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        closeDialog()
    }

    @CallSuper
    protected fun closeDialog() {
        // Reports the result before dismiss, so the callback runs while the fragment is still
        // attached.
        permissionResultCallback?.invoke(PermissionDialogResult.DialogCancelled)
        dismiss()
    }
}
