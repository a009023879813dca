/*
 * Lists the states of the forgotten-contacts screen: Initial, Loading, then Data or Error, with
 * GoToLink carrying a bank page URL to open.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts

import ru.ixberix.migrant.feature.profile.domain.models.Bank
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface ForgottenContactsFragmentState : UIStateBase {

    data object Initial : ForgottenContactsFragmentState
    data object Loading : ForgottenContactsFragmentState
    data class Data(
        val contactType: ContactType,
        val banksList: List<Bank>
    ) : ForgottenContactsFragmentState

    /**
     * GoToLink keeps the contact type and bank list so the view model can rebuild Data once the
     * link has been opened.
     */
    data class GoToLink(val url: String, val contactType: ContactType, val banksList: List<Bank>) :
        ForgottenContactsFragmentState

    data object Error : ForgottenContactsFragmentState
}
