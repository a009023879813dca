/*
 * Lists rejected documents with two buttons: the primary one returns them to signing, and the
 * helper one asks for confirmation before deleting. Scroll position lives in an external
 * DocumentListStateModel: assigning a model scrolls to its saved index, and later user scrolls
 * write the index back. A confirmed deletion reaches deleteDocumentsHandler only while the view is
 * assigned to a lifecycle.
 */
package idpoint.impl_window.common.view.documents_signing

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.common.view.document.DocumentListView

internal class DocumentsForRejectingView(context: Context) : DocumentListView(context) {

    var deleteDocumentsHandler: (()->Unit)? = null
    var repareDocumentsHandler: (()->Unit)? = null

    var stateModel: DocumentListStateModel? = null
        set(value) {
            field = value
            // The flag makes the scroll listener ignore the programmatic scroll below, so it
            // cannot overwrite the saved index; the layout change listener clears the flag. A null
            // model or a null index scrolls to 0. If the index is not below itemCount, for example
            // 5 with 3 items, nothing scrolls and the flag is dropped at once.
            selfChangeState = true
            val visibleIndex = value?.visibleItemIndex ?: 0
            (layoutManager as LinearLayoutManager).also {
                if (visibleIndex < it.itemCount) {
                    it.scrollToPosition(visibleIndex)
                } else {
                    selfChangeState = false
                }
            }
        }

    private var selfChangeState = false
    private val repareItem = ButtonItem().apply {
        title.value = T("Вернуть на подписание")
    }
    private val deleteItem = ButtonItem().apply {
        title.value = T("Удалить заявку")
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (selfChangeState) {
                return
            }
            // Stores the first fully visible position, falls back to the first partly visible one,
            // and stores null when neither exists.
            stateModel?.also { stateModel ->
                (layoutManager as LinearLayoutManager).also { layoutManager ->
                    stateModel.visibleItemIndex =
                        layoutManager
                            .findFirstCompletelyVisibleItemPosition()
                            .let { if (it == RecyclerView.NO_POSITION) {null} else {it} }
                            ?: layoutManager
                                .findFirstVisibleItemPosition()
                                .let { if (it == RecyclerView.NO_POSITION) {null} else {it} }
                }
            }
        }
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        addOnScrollListener(scrollListener)
        // Without a hierarchy fragment manager, neither this result listener nor the confirmation
        // dialog is ever set up.
        hierarchyFragmentManager?.also {
            it.setFragmentResultListener(
                DeleteDocumentsConfirmationDialogFragment.REQUEST_KEY,
                lifecycleOwner
            ) { _, _ ->
                deleteDocumentsHandler?.invoke()
            }
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        // Removing the listener and clearing the key stops scrolls and delete confirmations from
        // reaching a detached view.
        removeOnScrollListener(scrollListener)
        hierarchyFragmentManager?.also {
            it.clearFragmentResultListener(DeleteDocumentsConfirmationDialogFragment.REQUEST_KEY)
        }
    }

    init {
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            selfChangeState = false
        }
        repareItem.handler = {
            repareDocumentsHandler?.invoke()
        }
        deleteItem.handler = {
            presentDeleteDocumentsConfirmationDialog()
        }
        // Return-to-signing is the main button; delete is the helper button.
        buttonItem = repareItem
        helperButtonItem = deleteItem
    }

    private fun presentDeleteDocumentsConfirmationDialog() {
        hierarchyFragmentManager?.also { fragmentManager ->
            DeleteDocumentsConfirmationDialogFragment().also {
                it.show(fragmentManager, null)
            }
        }
    }
}
