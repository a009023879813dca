/*
 * Turns an entry presenter into the fragment that shows its entry. The presenter is first stored
 * through putToSharing on the calling fragment, and the integer identifier returned is passed to
 * the matching fragment's build factory in place of the presenter itself.
 */
package idpoint.impl_window.common.helper

import androidx.fragment.app.Fragment

import idpoint.domain_presentation.common.Entry
import idpoint.domain_presentation.common.EntryPresenter
import idpoint.impl_window.common.root_fragment.helper.putToSharing
import idpoint.impl_window.window.authorization.AuthorizationFragment
import idpoint.impl_window.window.bootstrap.BootstrapFragment
import idpoint.impl_window.window.edo_authorization.EdoAuthorizationFragment
import idpoint.impl_window.window.edo_unauthorization.EdoUnauthorizationFragment
import idpoint.impl_window.window.identification.IdentificationFragment
import idpoint.impl_window.window.logout.LogoutFragment
import idpoint.impl_window.window.password_recovery.PasswordRecoveryFragment
import idpoint.impl_window.window.password_update.PasswordUpdateFragment
import idpoint.impl_window.window.registration.RegistrationFragment
import idpoint.impl_window.window.registration_recovery.RegistrationRecoveryFragment

/**
 * The presenter is shared before any fragment is built, because its identifier is an argument to
 * buildFragment. The sharing is done on this calling fragment, not on the new one.
 */
internal fun Fragment.buildEntryFragment(entryPresenter: EntryPresenter): Fragment {
    return buildFragment(entryPresenter.entry, this.putToSharing(entryPresenter))
}

/**
 * The when has no else branch, so adding an Entry value stops this from compiling until that value
 * gets its own fragment here.
 */
private fun buildFragment(entry: Entry, entryPresenterSharingIdentifier: Int): Fragment {
    return when (entry) {
        Entry.AUTHORIZATION -> AuthorizationFragment.build(entryPresenterSharingIdentifier)
        Entry.BOOTSTRAP -> BootstrapFragment.build(entryPresenterSharingIdentifier)
        Entry.EDO_AUTHORIZATION -> EdoAuthorizationFragment.build(entryPresenterSharingIdentifier)
        Entry.EDO_UNAUTHORIZATION -> EdoUnauthorizationFragment.build(entryPresenterSharingIdentifier)
        Entry.IDENTIFICATION -> IdentificationFragment.build(entryPresenterSharingIdentifier)
        Entry.LOGOUT -> LogoutFragment.build(entryPresenterSharingIdentifier)
        Entry.PASSWORD_RECOVERY -> PasswordRecoveryFragment.build(entryPresenterSharingIdentifier)
        Entry.PASSWORD_UPDATE -> PasswordUpdateFragment.build(entryPresenterSharingIdentifier)
        Entry.REGISTRATION -> RegistrationFragment.build(entryPresenterSharingIdentifier)
        Entry.REGISTRATION_RECOVERY -> RegistrationRecoveryFragment.build(entryPresenterSharingIdentifier)
    }
}
