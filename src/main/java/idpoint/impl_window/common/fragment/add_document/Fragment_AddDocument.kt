/*
 * Opens the add-document window as a modal pocket and chains the screens that follow it by result
 * keys. A pick in the add-document pocket either pushes the form window or opens a loading pocket
 * for the chosen file. A loading result pushes the unformalized-document screen, and that screen's
 * result pops the hierarchy back to this fragment. Each key is computed from the receiver
 * fragment, so the present and register calls must run on the same fragment for results to reach
 * these listeners.
 */
package idpoint.impl_window.common.fragment.add_document

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import idpoint.domain_presentation.common.Entity
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.helper.fileSharingIdentifier
import idpoint.impl_window.common.helper.resultRequestKey
import idpoint.impl_window.common.root_fragment.helper.dismissPocket
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.setPresentModalInPocketBox
import idpoint.impl_window.common.root_fragment.helper.presentPocket
import idpoint.impl_window.common.root_fragment.helper.setPocketFragmentResultListener
import idpoint.impl_window.window.document_loading.DocumentLoadingFragment
import idpoint.impl_window.window.document_unformalized.DocumentUnformalizedFragment

/** Presents the add document window. */
fun Fragment.presentAddDocumentWindow() {
    // The key comes from this fragment, so only the listener registered by
    // registerAddDocumentHandlers on this same fragment receives the pocket's result.
    val fragment = AddDocumentFragment.build(this.getAddDocumentResultKey())
    fragment.setPresentModalInPocketBox(true)
    presentPocket(fragment = fragment, animated = true)
}

/** Registers the required handlers at the screen hierarchy. */
fun Fragment.registerAddDocumentHandlers() {
    // 2. Ожидание выбора документа
    setPocketFragmentResultListener(requestKey = getAddDocumentResultKey()) { _, result ->
        dismissPocket(true)
        // isEditForm is read from the result through the companion's extension; when true, the
        // form window is pushed and no file loading starts.
        if (with(AddDocumentFragment) { result.isEditForm }) {
            getHierarchyController()?.pushToHierachy(Entity.Form.buildWindow(), true)
        } else {
            // When the identifier is missing or toInt gives nothing, the pocket is already
            // dismissed and nothing else is shown.
            result.fileSharingIdentifier?.toInt()?.let {
                presentPocket(
                    fragment = DocumentLoadingFragment.build(
                        documentFileSharingIdentifier = it,
                        resultRequestKey = getDocumentLoadingResultKey()
                    ),
                    animated = true
                )
            }
        }
    }

    // 3. Ожидание загрузки бинарников документа
    setPocketFragmentResultListener(requestKey = getDocumentLoadingResultKey()) { _, result ->
        dismissPocket(true)
        result.fileSharingIdentifier?.toInt()?.let {
            val fragment = DocumentUnformalizedFragment.build(
                documentFileSharingIdentifier = it,
                resultRequestKey = getDocumentUnformalizedResultKey(),
            )
            // This screen is pushed onto the hierarchy, not a pocket, so its result is heard
            // through a plain fragment result listener that pops the hierarchy back to this
            // fragment.
            getHierarchyController()?.pushToHierachy(fragment, true)
        }
    }

    // 4. Ожидание подтверждения проверки документа
    setFragmentResultListener(requestKey = getDocumentUnformalizedResultKey()) { _, _ ->
        getHierarchyController()?.popHierarchy(this, true)
    }
}

/**
 * The three keys differ only in their suffix, so each stage reports on its own key and one stage's
 * result never triggers another stage's listener.
 */
private fun Fragment.getAddDocumentResultKey(): String {
    return resultRequestKey("ADD_DOCUMENT_RESULT")
}

private fun Fragment.getDocumentLoadingResultKey(): String {
    return resultRequestKey("DOCUMENT_LOADING_RESULT")
}

private fun Fragment.getDocumentUnformalizedResultKey(): String {
    return resultRequestKey("DOCUMENT_UNFORMALIZED_RESULT_KEY")
}
