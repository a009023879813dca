/*
 * Mutable scroll index and signing lock; starts unpositioned and locked.
 */
package idpoint.impl_window.common.view.documents_signing

data class DocumentListStateModel(
    var visibleItemIndex: Int? = null,
    var isSigningLocked: Boolean = true
)
