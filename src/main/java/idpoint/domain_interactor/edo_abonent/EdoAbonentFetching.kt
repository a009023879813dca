/*
 * Declares a callback-style lookup of abonents by role, with an optional INN and KPP.
 */
package idpoint.domain_interactor.edo_abonent

import idpoint.domain.edo.EdoAbonent
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_interactor.TaskInteractor

interface EdoAbonentFetching : TaskInteractor {

    /**
     * The completion's list is nullable, so callers handle null as well as empty.
     */
    fun fetchAbonents(role: IDPointRole, inn: String?, kpp: String?, completion: (List<EdoAbonent>?) -> Unit)
}
