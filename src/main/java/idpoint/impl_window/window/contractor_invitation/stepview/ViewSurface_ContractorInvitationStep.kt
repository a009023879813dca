/*
 * Shows the steps of the contractor invitation flow on a ViewSurface. Each function reuses the
 * current surfaced view when it already has the needed type, so repeated calls only replace its
 * data and handler. Otherwise it builds a new view and makes it the surfaced one before filling
 * it.
 */
package idpoint.impl_window.window.contractor_invitation.stepview

import idpoint.domain.edo.EdoAbonent
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.window.contractor_invitation.ContractorSearchMutableData

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentAbonentsInvitation(
    abonents: List<EdoAbonent>,
    abonentInvitationHandler: (EdoAbonent) -> Unit,
    searchRepeatHandler: () -> Unit
) {
    // An empty result shows an error whose repair action repeats the search.
    if (abonents.isNotEmpty()) {
        val view = surfacedView as? ContractorInvitationAbonentsStepView ?: run {
            ContractorInvitationAbonentsStepView(context)
                .also { changeSurfacedView(it) }
        }

        view.abonents = abonents
        view.abonentDidSelectHandler = abonentInvitationHandler
    } else {
        val error = T("Контрагенты по вашему запросу не найдены. Попробуйте изменить реквизиты и повторить поиск.")
        presentError(
            info = error,
            repareHandler = searchRepeatHandler
        )
    }
}

fun ViewSurface.presentContractorInvitationSearchData(
    data: ContractorSearchMutableData?,
    searchHandler: (ContractorSearchMutableData) -> Unit
) {
    // The lambda is called at once, so this acts like run in the other function.
    val view = surfacedView as? ContractorInvitationSearchDataStepView ?: {
        ContractorInvitationSearchDataStepView(context)
            .also { changeSurfacedView(it) }
    }()

    // Null data is passed on as is.
    view.data = data
    view.doneHandler = searchHandler
}
