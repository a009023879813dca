/*
 * Keeps the EDO account mode and the login requisites consistent. The inlined flag lives in the
 * lifecycle manager, while the requisites and token live in the EDO credential manager. Both
 * mode-related setters write to both managers, so this class never leaves inlined mode and stored
 * requisites set together.
 */
package idpoint.impl_interactor.repository

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_manager.EdoCredentialManager
import idpoint.domain_manager.LifecycleManager

public class EdoCredentialRepositoryInteractor(
    private val edoCredentialManager: EdoCredentialManager,
    private val lifecycleManager: LifecycleManager,
) : EdoCredentialRepository
{
    override var isEdoAccountInlined: Boolean
        get() { return lifecycleManager.isEdoAccountInlined }
        set(value) {
            lifecycleManager.isEdoAccountInlined = value
            // switching the account mode drops any stored requisites
            edoCredentialManager.edoRequisites = null
        }

    override var edoRequisites: EdoLoginAndPassword?
        get() { return edoCredentialManager.edoRequisites }
        set(value) {
            // explicit requisites mean the account is no longer inlined
            lifecycleManager.isEdoAccountInlined = false
            // Assigning null here still turns the inlined flag off, which leaves neither mode
            // active.
            edoCredentialManager.edoRequisites = value
        }

    // The token does not depend on either mode and is not cleared when the mode changes.
    override var edoAuthToken: String?
        get() { return edoCredentialManager.edoAuthToken }
        set(value) { edoCredentialManager.edoAuthToken = value }
}
