/*
 * Fills an AbonentView from an abonent: its name becomes the title, and the operator and
 * roamingGuid get translated label prefixes, each left null when absent.
 */
package idpoint.impl_window.window.contractor_invitation.stepview

import idpoint.domain.edo.EdoAbonent
import idpoint.impl_window.common.common.T

internal fun AbonentView.bindAbonent(abonent: EdoAbonent) {
    title = abonent.name
    roamingOperator = abonent.operator?.let { "${T("Оператор ЭДО")}: $it" }
    roamingGuid = abonent.roamingGuid?.let { "${T("Идентификатор")}: $it" }
}
