/*
 * Shows a screen for adding a new document, and reports what the user chose as a fragment result
 * under the request key that build stores in the arguments. A tap on the upload row can go to the
 * runtime storage-permission request, then to the system document picker. The picked content is
 * copied into a file reserved from the app's presentation context kit, and its sharing identifier
 * is returned. The form-editing row instead returns the EDIT_FORM flag. Both activity-result
 * launchers are registered in onCreate and unregistered in onDestroy, so they exist only while the
 * fragment is alive.
 */
package idpoint.impl_window.common.fragment.add_document

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.RESULT_REQUEST_KEY_ARGUMENT
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.helper.fileSharingIdentifier
import idpoint.impl_window.common.root_fragment.helper.putToSharing
import idpoint.impl_window.common.root_fragment.helper.requireXContext

import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.invoke

import java.io.File
import java.io.FileOutputStream

// Any failure while reading the display name falls back to the uri path, then to "file"
private fun Context.getContentFileName(uri: Uri): String = (try {
    // The query uses a null projection, which returns all columns, and use closes the cursor. If
    // the cursor has no rows, getString throws and the catch turns that into null. For example, a
    // uri whose path is /doc/a.pdf then falls back to the name a.pdf.
    this.contentResolver.query(uri, null,null,null,null)?.use { cursor ->
        cursor.moveToFirst()
        val idx = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
        cursor.getString(idx)
    }
} catch (e: Throwable) {
    null
}) ?: uri.path?.let { File(it).name } ?: "file"


class AddDocumentFragment : Fragment() {

    companion object {

        /**
         * PERMISSIONS and SELECT_FILE name the launchers in the activity's result registry.
         * EDIT_FORM is only ever a key in the result bundle.
         */
        private const val EDIT_FORM_KEY = "EDIT_FORM"
        private const val PERMISSIONS_KEY = "PERMISSIONS"
        private const val SELECT_FILE_KEY = "SELECT_FILE"

        /**
         * The request key stored here is read back by both result paths, which fall back to an
         * empty string when there are no arguments.
         */
        fun build(
            resultRequestKey: String,
        ) = AddDocumentFragment().apply {
            arguments = bundleWithResultRequestKey(resultRequestKey)
        }

        /**
         * getBoolean defaults to false, so file results and empty results both read as
         * not-edit-form.
         */
        val Bundle.isEditForm get() = getBoolean(EDIT_FORM_KEY)
    }

    /**
     * Both launchers stay null when the host activity is not a ComponentActivity.
     * permissionsLauncher also stays null on API 33 and above.
     */
    private var permissionsLauncher: ActivityResultLauncher<String>? = null
    private var selectFileLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a ComponentActivity host, taps end in a null launcher and do nothing.
        val activity = (this.activity as? ComponentActivity) ?: return
        selectFileLauncher = activity.activityResultRegistry.register(SELECT_FILE_KEY, ActivityResultContracts.StartActivityForResult())
        {
            // A cancelled picker returns no data uri, which is reported as an empty result.
            val uri = it.data?.data
            if (uri == null) {
                handleOpenFile(null)
                return@register
            }

            // openInputStream may throw or return null. Both cases end as an empty result.
            val input = try {
                requireContext().contentResolver.openInputStream(uri)
            } catch (e: Exception) {
                null
            }
            if (input == null) {
                handleOpenFile(null)
                return@register
            }

            val name = requireContext().getContentFileName(uri)
            // This assumes the application context implements PresentationContextHost, otherwise
            // the cast throws. The reserved file is named after the display name.
            val ref = (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.file.reserveFile(name)
            try {
                // The nested use blocks close both the output and input streams, even when the
                // copy fails.
                input.use {
                    FileOutputStream(ref.invoke()).use { out ->
                        it.copyTo(out)
                    }
                }
            } catch (e: Exception) {
                handleOpenFile(null)
                return@register
            }
            // Only on a complete copy does the result carry a sharing identifier.
            handleOpenFile(ref)
        }

        // From API 33 no permission launcher is registered, so the click handler goes straight to
        // the picker.
        if (Build.VERSION.SDK_INT >= 33) return

        permissionsLauncher = activity.activityResultRegistry.register(PERMISSIONS_KEY, ActivityResultContracts.RequestPermission()) {
            if (it) {
                selectDocumentFile()
            } else {
                // A denial only shows a toast; no fragment result is sent.
                Toast.makeText(this.context, T("Доступ к файлам не предоставлен"), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The registry callbacks capture this fragment, so unregistering stops results from
        // reaching a destroyed instance.
        permissionsLauncher?.unregister()
        permissionsLauncher = null

        selectFileLauncher?.unregister()
        selectFileLauncher = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AddDocumentView(requireXContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as AddDocumentView).run {
            // A permission request is made only when the launcher exists and READ_EXTERNAL_STORAGE
            // is not granted. For example, on API 30 without the grant, the permission is
            // requested and the picker opens from the grant callback. On API 33 it opens directly.
            documentFileOpenHandler = {
                if ((permissionsLauncher?.let {
                        ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    } == true))
                {
                    permissionsLauncher?.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    selectDocumentFile()
                }
            }
            // The edit-form choice is reported as a bundle with EDIT_FORM set to true and no file.
            documentFormEditHandler = {
                setFragmentResult((arguments?.getString(RESULT_REQUEST_KEY_ARGUMENT) ?: ""), bundleOf(EDIT_FORM_KEY to true))
            }
        }
    }

    private fun selectDocumentFile() {
        selectFileLauncher?.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        })
    }

    /**
     * A null file yields an empty bundle, which the listener tells apart by the missing sharing
     * identifier.
     */
    private fun handleOpenFile(file: FileReference?) {
        setFragmentResult((arguments?.getString(RESULT_REQUEST_KEY_ARGUMENT) ?: ""), Bundle().also {
            if (file != null) it.fileSharingIdentifier = this.putToSharing(file)
        })
    }
}
