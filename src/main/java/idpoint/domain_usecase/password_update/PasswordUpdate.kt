/*
 * Callers drive a password update by sending commands, and receive step changes through the
 * optional handler, which may be null.
 */
package idpoint.domain_usecase.password_update

import idpoint.domain_presentation.common.EntryPresenter

/**
 *  # パスワード更新ユーザーケース
 */
interface PasswordUpdate : EntryPresenter {
    var stepChangedHandler: ((PasswordUpdateStep) -> Unit)?
    fun command(command: PasswordUpdateCommand)
}
