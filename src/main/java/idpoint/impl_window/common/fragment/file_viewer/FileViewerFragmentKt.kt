/*
 * Presents a FileViewerFragment as the extension of the enclosing SurfaceFragment. It first
 * registers the file for sharing and passes the returned identifier to the fragment. If an
 * extension is already shown, it does nothing.
 */
package idpoint.impl_window.common.fragment.file_viewer

import android.view.View
import androidx.fragment.app.findFragment
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.root_fragment.helper.putToSharing
import iit.trustlib.kotlin.RemoteFile

internal fun View.viewRemoteFile(file: RemoteFile, title : String? = null) {
    val surfaceFragment = findFragment<SurfaceFragment>()
    if (surfaceFragment.extensionFragment != null) {
        return
    }
    surfaceFragment.presentExtensionFragment(
        FileViewerFragment.build(surfaceFragment.putToSharing(file), title),
        file,
        true
    )
}
