/*
 * Shows a list of documents with a lockable sign button, an optional reject button and an info
 * message, and keeps a DocumentListStateModel in sync with the view. Scrolling and lock changes
 * write the first visible position and the lock flag into stateModel, and assigning a new
 * stateModel reads them back into the view. While the model is read back, selfChangeState stops
 * the scroll and lock callbacks from overwriting it. Rejection goes through either a confirmation
 * dialog or a message screen, and both report back via fragment results that are registered while
 * the view is assigned to a lifecycle.
 */
package idpoint.impl_window.common.view.documents_signing

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.LockedButtonItem
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.fragment.rejecting_message.RejectingMessageFragment
import idpoint.impl_window.common.fragment.rejecting_message.rejectingMessage
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.common.view.document.DocumentListView

@Suppress("MemberVisibilityCanBePrivate", "unused")
open class DocumentsForSigningView(context: Context) : DocumentListView(context) {

    /**
     * True from a stateModel assignment until the next layout pass, or until the setter sees there
     * is nothing to scroll; while true, scroll and lock changes are not written to stateModel.
     */
    private var selfChangeState = false

    protected val infoItem = MessageItem()

    /**
     * Backed by the sign button item's info value; the getter converts it with toString and gives
     * null when no value is set.
     */
    var info: String?
        get() = signItem.info.value?.toString()
        set(value) {
            signItem.info.value = value
        }

    protected val signItem = LockedButtonItem().apply {
        buttonTitle.value = T("Подписать")
        lockerAnnotation.value = T("Я ознакомился и готов подписать документы")
    }

    /**
     * Stays hidden until a rejectingHandler is assigned.
     */
    private val rejectItem = ButtonItem().apply {
        title.value = T("Отказаться от подписания")
        isHidden.value = true
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (selfChangeState) return
            stateModel?.let {
                val layoutManager = layoutManager as LinearLayoutManager
                val index = layoutManager.findFirstCompletelyVisibleItemPosition()
                // If no item is fully visible, the first partly visible one is used, and null is
                // stored when the list shows no item at all.
                it.visibleItemIndex = if (index != RecyclerView.NO_POSITION) index else {
                    layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
                }
            }
        }
    }

    /**
     * Setting the lock value also fires updateSignLockState, which returns early because the flag
     * is already set.
     */
    var stateModel: DocumentListStateModel? = null
        set(value) {
            field = value
            // Suppresses state write-back from the scroll and lock observers while restoring
            selfChangeState = true
            signItem.isLocked.value = field?.isSigningLocked ?: false
            val index = field?.visibleItemIndex ?: 0
            // With 5 items and a saved index of 7 there is nothing to scroll to, so no layout will
            // follow to clear the flag, and the else branch clears it at once.
            if (index < (layoutManager as LinearLayoutManager).itemCount) {
                (layoutManager as LinearLayoutManager).scrollToPosition(index)
            } else {
                selfChangeState = false
            }
        }

    var signingHandler: (() -> Unit)? = null

    var rejectingHandler: ((String?) -> Unit)? = null
        set(value) {
            field = value
            // A null handler hides the reject button, so rejection can only be offered when
            // something will receive its result.
            rejectItem.isHidden.value = value == null
        }

    init {
        // The restoring scroll is applied in the next layout pass, so the flag is cleared after it.
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            selfChangeState = false
        }
        signItem.apply {
            handler = { signingHandler?.invoke() }
        }

        rejectItem.apply {
            handler = ::handleReject
        }

        // Tapping a link in the info message passes it to the kit's deeplink handling; the
        // application context must implement PresentationContextHost, or the cast throws.
        infoItem.handler = {
            this@DocumentsForSigningView.context.applicationContext
                .let { it as PresentationContextHost }
                .presentationContext.kit
                .deeplinkHandling(it)
        }

        // Hands the sign and reject items to the base list view, which shows them.
        lockedButtonItem = signItem
        helperButtonItem = rejectItem

        infoStyleAndItem = MessageStyleAndItem(FormMessageStyle.ANNOTATION, FormMessageAlignment.NORMAL, infoItem)

        observe(signItem.isLocked, ::updateSignLockState)
    }

    /**
     * Without authentication the user only confirms in a dialog, and the result arrives with a
     * null message; otherwise RejectingMessageFragment is pushed so the user can enter a reason.
     */
    private fun handleReject() {
        val isAuthenticationEnabled = run {
            val presentationContext = context.applicationContext
                .let { it as PresentationContextHost }
                .presentationContext
            presentationContext.kit.environment.needsAuthenticationForRegistration
        }

        if (!isAuthenticationEnabled) {
            hierarchyFragmentManager?.let { fragmentManager ->
                RejectDocumentsConfirmationDialogFragment().show(fragmentManager, null)
            }

            return
        }

        getHierarchyController()?.pushToHierachy(RejectingMessageFragment(), true)
    }

    private fun updateSignLockState(locked: Boolean) {
        if (selfChangeState) return
        stateModel?.let {
            it.isSigningLocked = locked
        }
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)

        addOnScrollListener(scrollListener)

        // Result of RejectingMessageFragment: the fragment hosting this view is popped first, and
        // then the entered message goes to rejectingHandler.
        hierarchyFragmentManager?.setFragmentResultListener(
            "REJECTING_MESSAGE_REQUEST_KEY",
            lifecycleOwner,
        ) { _, result ->
            getHierarchyController()?.popHierarchy(findFragment<Fragment>(), true)

            val message = result.rejectingMessage

            rejectingHandler?.let {
                it(message)
            }
        }

        // The confirmation dialog carries no message, so the handler receives null.
        hierarchyFragmentManager?.setFragmentResultListener(
            RejectDocumentsConfirmationDialogFragment.REQUEST_KEY,
            lifecycleOwner,
        ) { _, _ ->
            rejectingHandler?.let {
                it(null)
            }
        }
    }

    /**
     * Undoes each registration made in onAssignToLifecycle, so a later assignment does not add a
     * second scroll listener.
     */
    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()

        removeOnScrollListener(scrollListener)

        hierarchyFragmentManager?.clearFragmentResultListener("REJECTING_MESSAGE_REQUEST_KEY")

        hierarchyFragmentManager?.clearFragmentResultListener(RejectDocumentsConfirmationDialogFragment.REQUEST_KEY)
    }
}
