/*
 * Shows the view model's message list in a UiMessagesContainerView overlay on the activity window
 * and on each dialog fragment's window. Fragment lifecycle callbacks keep a stack of attached
 * dialogs. Attaching a dialog blanks every overlay, and detaching or starting one shows the
 * current list on the topmost overlay. activate() starts the collectors for list mode and
 * debounced messages, which store pendingItems and pass them to showMessages. Config-providing
 * fragments connect, activate, deactivate and disconnect their config with the view model.
 */
package tormevo.internal

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.ui_messages.R
import ru.obvera.uimessages.UiMessagesHostConfigProvider
import ru.obvera.uimessages.host.internal.UiMessagesContainerView
import tormevo.internal.model.SnackbarItem
import tormevo.internal.model.SnackbarListMode

internal class UiMessagesHostController(
    private val activity: FragmentActivity,
) {

    /**
     * Scoped to the activity through viewModels, so the instance outlives a controller rebuilt
     * with the activity.
     */
    private val viewModel by activity.viewModels<UiMessagesHostViewModel>()

    private var rootContainerView: UiMessagesContainerView? = null
    /**
     * Latest debounced list, kept so showMessages can move it to another overlay when the dialog
     * stack changes.
     */
    private var pendingItems: List<SnackbarItem> = emptyList()

    /**
     * Dialogs in attach order; the last one is treated as topmost.
     */
    private val dialogStack = object {
        private val elements = mutableListOf<DialogFragment>()

        fun peek(): DialogFragment? = elements.lastOrNull()

        fun push(dialogFragment: DialogFragment) {
            elements += dialogFragment
        }

        fun remove(dialogFragment: DialogFragment) {
            elements -= dialogFragment
        }

        fun forEach(block: (DialogFragment) -> Unit) {
            elements.forEach(block)
        }
    }

    init {
        // The true flag also covers child fragment managers, so dialogs opened from nested
        // fragments are tracked.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            FragmentLifecycleCallbacks(),
            true
        )
        // The activity can supply its own config; a null config is skipped.
        if (activity is UiMessagesHostConfigProvider) {
            activity.uiMessagesHostConfig?.let(viewModel::connect)
        }
    }

    fun activate() {
        // If the window already has an overlay, no collectors start, so a second call adds no
        // duplicate collectors or overlay.
        if (activity.window?.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container) != null) {
            return
        }

        activity.lifecycleScope.launch {
            // Each mode goes to every dialog overlay and the root, so all overlays share one list
            // mode.
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.listMode.collect { listMode ->
                    dialogStack.forEach { fragment ->
                        val containerView = fragment.dialog?.window
                            ?.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container)
                        containerView?.setMode(listMode)
                    }
                    rootContainerView?.setMode(listMode)
                }
            }
        }

        // An empty list passes at once so messages clear immediately; a non-empty list waits 100
        // ms and is dropped if a newer list arrives first.
        val debounceFlow = viewModel.uiMessages.debounce {
            if (it.isEmpty()) 0L
            else UPDATE_MESSAGES_DEBOUNCE_DELAY_MS
        }

        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                debounceFlow.collect {
                    pendingItems = it

                    showMessages()
                }
            }
        }

        rootContainerView = activity.window.createContainerView()
        // Puts any list already received onto the new overlay.
        showMessages()
    }

    /**
     * Clears the root and all dialog overlays. It runs when a dialog attaches, before that
     * dialog's own overlay exists.
     */
    private fun hideMessages() {
        rootContainerView?.updateMessages(emptyList())
        dialogStack.forEach {
            val containerView = it.dialog?.window
                ?.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container)
            containerView?.updateMessages(emptyList())
        }
    }

    private fun showMessages() {
        // Uses the topmost dialog's overlay. It falls back to the root when there is no dialog, no
        // window or no overlay. Example: with stack [A, B] and B's overlay present, only B is
        // updated; A and the root keep what they last held.
        val containerView = dialogStack.peek()?.let {
            it.dialog?.window?.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container)
                ?: rootContainerView
        } ?: rootContainerView

        containerView?.updateMessages(pendingItems)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun Window.createContainerView(): UiMessagesContainerView {
        return UiMessagesContainerView(context).also {
            it.id = R.id.ui_messages_host_container

            addContentView(
                it,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            )

            // Returning the view's own result lets unhandled touches reach views underneath, and
            // any unhandled touch also collapses the list.
            it.setOnTouchListener { _, event ->
                val handled = it.onTouchEvent(event)
                if (handled.not()) {
                    // collapse expanded list if touched outside
                    viewModel.setListMode(SnackbarListMode.Collapsed)
                }
                handled
            }

            // A new overlay takes the current mode, because the mode collector only updates
            // overlays that exist when the mode changes.
            it.setMode(viewModel.listMode.value)
        }
    }

    private inner class FragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentAttached(
            fm: FragmentManager,
            f: Fragment,
            context: Context,
        ) {
            // The dialog becomes topmost; its overlay is added in onFragmentViewCreated and filled
            // in onFragmentStarted.
            if (f is DialogFragment) {
                dialogStack.push(f)
                hideMessages()
            }
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            // Afterwards messages return to the next dialog down, or to the root.
            if (f is DialogFragment) {
                dialogStack.remove(f)
                showMessages()
            }
        }

        override fun onFragmentCreated(
            fm: FragmentManager,
            f: Fragment,
            savedInstanceState: Bundle?
        ) {
            // Fragments with no config, or a null one, are ignored here and in the other config
            // callbacks.
            val config = (f as? UiMessagesHostConfigProvider)?.uiMessagesHostConfig ?: return
            viewModel.connect(config)
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            val config = (f as? UiMessagesHostConfigProvider)?.uiMessagesHostConfig ?: return
            viewModel.disconnect(config)
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            if (f is DialogFragment) {
                val window = f.dialog?.window
                if (window != null) {
                    // A window that already has an overlay gets no second one.
                    val existed = window.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container) != null
                    if (!existed) {
                        window.createContainerView()
                    }
                }
            }

            val config = (f as? UiMessagesHostConfigProvider)?.uiMessagesHostConfig ?: return
            val anchorsProvider = config.anchorPositionProvider

            if (anchorsProvider != null) {
                // A dialog registers anchors on its own overlay and any other fragment on the
                // activity's overlay. If that overlay is missing, nothing is registered.
                val messageHostContainer = if (f is DialogFragment) {
                    f.dialog?.window?.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container)
                } else {
                    f.activity?.window?.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container)
                }

                messageHostContainer?.registerAnchors(
                    container = v,
                    positionProvider = anchorsProvider,
                )
            }

            // Runs for every config-providing fragment, dialog or not, after any anchor
            // registration.
            viewModel.activate(config)
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            val config = (f as? UiMessagesHostConfigProvider)?.uiMessagesHostConfig ?: return

            if (config.anchorPositionProvider != null) {
                val messageHostContainer = if (f is DialogFragment) {
                    f.dialog?.window?.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container)
                } else {
                    f.activity?.window?.findViewById<UiMessagesContainerView?>(R.id.ui_messages_host_container)
                }

                // Unregisters the same view that onFragmentViewCreated registered as the anchor
                // container.
                messageHostContainer?.unregisterAnchors(f.requireView())
            }
            viewModel.deactivate(config)
        }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            // By the time a dialog starts, its view has been created and its overlay added, so
            // showMessages can target it.
            if (f is DialogFragment) {
                showMessages()
            }
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = Unit
    }

    companion object {
        private const val LOG_TAG = "UiMessagesHostController"
        /**
         * Applies only to non-empty lists in activate's debounce.
         */
        private const val UPDATE_MESSAGES_DEBOUNCE_DELAY_MS = 100L
    }
}
