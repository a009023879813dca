/*
 * Account view model built on BaseViewModel; its only action, logout, passes the request straight
 * to the injected Session.
 */
package ru.ixberix.migrant.feature.account

import javax.inject.Inject
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.data.auth.Session

class AccountViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val session: Session
) : BaseViewModel(baseDependencies) {

    fun logout(){
        session.logout()
    }
}
