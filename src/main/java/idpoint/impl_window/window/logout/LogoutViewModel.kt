/*
 * Connects the Logout use case to the fragment. At construction it registers a step observer on
 * the entry presenter, but only when that presenter is a Logout. Each step is then republished
 * through logoutStep, and deleteData forwards to the same presenter.
 */
package idpoint.impl_window.window.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.logout.Logout
import idpoint.domain_usecase.logout.LogoutStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

internal class LogoutViewModel(
    assembler: UseCaseAssembler,
    entryPresenter: EntryPresenter?,
) : EntryUseCaseViewModel(
    useCaseAssembler = assembler,
    entryPresenter = entryPresenter) {
    val logoutStep: LiveData<LogoutStep> = MutableLiveData()

    /**
     * Null when entryPresenter is null or not a Logout, so no steps are published and deleteData
     * does nothing.
     */
    private val logout: Logout?
        get() = entryPresenter as? Logout

    init {
        logout?.stepObserver = { logoutStep -> updateLogoutStep(logoutStep) }
    }

    fun deleteData() =
        logout?.deleteData()

    /**
     * Setting value is only allowed on the main thread, so the Logout step observer must call in
     * there.
     */
    private fun updateLogoutStep(logoutStep: LogoutStep) {
        (this.logoutStep as MutableLiveData).value = logoutStep
    }
}
