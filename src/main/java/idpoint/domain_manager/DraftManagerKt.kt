/*
 * Resets drafts by replacing the form with a defaults-only instance.
 */
package idpoint.domain_manager

inline fun DraftManager.eraseDocumentForm() {
    documentForm = DraftManager.Form()
}

inline fun DraftManager.eraseAllDrafts() {
    eraseDocumentForm()
}
