/*
 * Connects a password-update presenter to the screen. At construction it registers a handler with
 * the presenter. Each reported step first rebuilds support and is then published as the LiveData
 * value, so observers reading support see the object for that step. Commands from the view go back
 * through the same presenter.
 */
package idpoint.impl_window.window.password_update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.password_update.PasswordUpdate
import idpoint.domain_usecase.password_update.PasswordUpdateCommand
import idpoint.domain_usecase.password_update.PasswordUpdateStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

internal class PasswordUpdateViewModel(assembler: UseCaseAssembler, presenter: EntryPresenter?)
    : EntryUseCaseViewModel(assembler, presenter) {

    /**
     * Null when the presenter is absent or is not a PasswordUpdate; then no handler is set and
     * commands return null without effect.
     */
    private val passwordUpdate: PasswordUpdate?
        get() = entryPresenter as? PasswordUpdate

    /**
     * 現在のステップ情報.
     */
    val passwordUpdateStep: LiveData<PasswordUpdateStep> = MutableLiveData()

    var support: PasswordUpdateViewSupport? = null
        private set

    init {
        passwordUpdate?.stepChangedHandler = ::updatePasswordUpdateStep
    }

    /**
     * イベントを通知.
     */
    fun passwordUpdateCommand(command: PasswordUpdateCommand): Unit? {
        return passwordUpdate?.command(command)
    }

    private fun updatePasswordUpdateStep(step: PasswordUpdateStep) {
        //画面更新用クラスを生成
        support = step.getViewSupport()
        (passwordUpdateStep as MutableLiveData<PasswordUpdateStep>).value = step
    }

}
