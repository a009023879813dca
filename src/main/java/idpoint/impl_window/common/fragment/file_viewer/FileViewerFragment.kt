/*
 * Shows one remote file in a FileViewerView. The file is found again through an integer sharing
 * identifier that `build` stores in the fragment arguments, along with an optional title. The view
 * model keeps the file's state as observable data. Each change maps that state to a viewer state,
 * pushes it into the view and refreshes the share action. Sharing is offered only once a cached
 * copy of the file exists.
 */
package idpoint.impl_window.common.fragment.file_viewer

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import idpoint.impl_window.common.common.FilePresentation
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.shareAction
import idpoint.impl_window.common.helper.shareFile
import idpoint.impl_window.common.helper.toFilePresentation
import idpoint.impl_window.common.root_fragment.helper.extractFromSharing
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.updateAction
import iit.trustlib.kotlin.RemoteFile
import iit.trustlib.kotlin.cachedFile
import iit.trusttool.QueueControllerImpl
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner
import iit.trustx.view.ExtendableContentTarget
import java.io.File

internal class FileViewerFragment : Fragment(), TitleOwner, ActionOwner, ExtendableContentTarget {

    /**
     * The factory gets a null file when the identifier is missing or zero, or when the shared
     * object is not a RemoteFile.
     */
    private val viewModel : FileViewerViewModel by viewModels {
        FileViewerViewModel.Factory(extractRemoteFile())
    }

    /**
     * This is set in onCreate, so reading actionItem before onCreate throws.
     */
    private lateinit var shareAction : ActionItem
    /**
     * The controller is sized to the processor count and is created only when the first
     * presentation is built.
     */
    private val queueController by lazy {
        QueueControllerImpl(Runtime.getRuntime().availableProcessors())
    }

    override val title: String
        get() = fileTitle ?: T("Документ")

    /**
     * This hides the share action until the current state exposes a cached file.
     */
    override val actionItem: ActionItem?
        get() = shareAction.takeIf {
            viewModel.remoteFileState.value?.cachedFile != null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareAction = requireContext().shareAction { handleShareFile() }
    }

    private val fileViewerView : FileViewerView
        get() = requireView() as FileViewerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FileViewerView(requireXContext()).also {
            it.pageModel = viewModel.pageModel
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: the viewer state is derived first, then the view reads it, and
        // updateAction runs last so actionItem sees the new state.
        viewModel.remoteFileState.observe(viewLifecycleOwner) {
            updateFileStateIfNeed()
            fileViewerView.fileState = viewModel.viewerState
            updateAction()
        }
    }

    private fun updateFileStateIfNeed() {
        // The viewer state is derived only once per view model, so later remote state changes
        // reuse it and never remap it.
        if (viewModel.viewerState != null) {
            return
        }
        val remoteFileState = viewModel.remoteFileState.value ?: return
        viewModel.viewerState = when (remoteFileState) {
            is RemoteFile.State.Cached -> FileViewerView.FileState.Ready(remoteFileState.file.buildFilePresentation())
            is RemoteFile.State.Download -> FileViewerView.FileState.Download(remoteFileState.loadState)
            // A file that is not cached yet shows the Download state with default arguments.
            RemoteFile.State.NonCached -> FileViewerView.FileState.Download()
            RemoteFile.State.Unavailable -> FileViewerView.FileState.Unavailable
        }
    }

    private fun File.buildFilePresentation() : FilePresentation {
        return toFilePresentation(
            requireContext(),
            queueController.concurrentQueue,
            queueController.mainQueue
        )
    }

    /**
     * This returns null when nothing is cached; otherwise it returns whatever shareFile returns.
     */
    private fun handleShareFile(): Boolean? {
        return viewModel.remoteFileState.value?.cachedFile?.let { shareFile(it) }
    }

    // ExtendableContentTarget
    override val currentExtendedObject: Any?
        get() = viewModel.file

    /**
     * The anchor frame is given only for the very same RemoteFile instance (identity, not
     * equality), and only while the view exists; any other case returns null.
     */
    override fun getTargetFrameForExtendingObject(extendingObject: Any): RectF? {
        val extendingObject = extendingObject as? RemoteFile ?:
            return null
        if (viewModel.file !== extendingObject) {
            return null
        }

        return (view as? FileViewerView)?.anchorFrame
    }

    companion object {
        private fun Fragment.extractRemoteFile() : RemoteFile? {
            // getInt returns 0 for an absent key, so 0 is treated as "no identifier".
            return arguments?.getInt(REMOTE_FILE_SHARING_IDENTIFIER_KEY)?.takeIf {
                it != 0
            }?.let {
                extractFromSharing(it) as? RemoteFile
            }
        }
        private const val REMOTE_FILE_SHARING_IDENTIFIER_KEY = "REMOTE_FILE_SHARING_IDENTIFIER"

        private val Fragment.fileTitle : String?
            get() = arguments?.getString(REMOTE_FILE_TITLE_KEY)
        private const val REMOTE_FILE_TITLE_KEY = "REMOTE_FILE_TITLE"

        /**
         * The title is stored only when it is non-null, so `title` falls back to the default text.
         */
        fun build(remoteFileSharingIdentifier : Int, remoteFileTitle : String? = null): FileViewerFragment {
            return FileViewerFragment().apply {
                arguments = bundleOf(
                    REMOTE_FILE_SHARING_IDENTIFIER_KEY to remoteFileSharingIdentifier
                ).also {
                    if (remoteFileTitle != null) {
                        it.putString(REMOTE_FILE_TITLE_KEY, remoteFileTitle)
                    }
                }
            }
        }
    }
}
