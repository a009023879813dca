package idpoint.impl_window.common.view.auth_error

import idpoint.impl_window.common.common.T

import iit.trustx.helper.toHypertext

/**
 * This is a plain-text message. Only the messages that embed an "esia" link go through
 * toHypertext.
 */
fun AuthErrorView.setESIAAccountAccessDeniedError() {
    error = (
        AuthErrorView.ErrorDescription(
            T("Не удалось получить авторизационные реквизиты от ЕСИА. Возможно, доступ к данным вашего аккаунта запрещен. " +
                    "Проверьте ваши данные и попробуйте повторить авторизацию еще раз.")
        )
    )
}

fun AuthErrorView.setESIAFailedError() {
    error = (
        AuthErrorView.ErrorDescription(
            T(
                "Получен некорректный ответ от ЕСИА. Попробуйте повторить позже или обновите приложение."
            )
        )
    )
}

fun AuthErrorView.setEBSFailedError() {
    error = (
        AuthErrorView.ErrorDescription(
            T(
                "Получен некорректный ответ от ЕБС. Попробуйте повторить позже или обновите приложение."
            )
        )
    )
}

fun AuthErrorView.setEBSAuthenticationUnavailableError() {
    error = (
        AuthErrorView.ErrorDescription(
            T(
                "У вас нет подтвержденной биометрии.\n" +
                        "Вам необходимо обратиться в банк для регистрации в Единой биометрической системе.\n" +
                        "Выбрать удобное отделение можно на <a href=\"esia\">портале\u00a0Госуслуг</a>," +
                        " спросите Робота Макса про ЕБС - он подскажет."
            ).toHypertext()
        )
    )
}

fun AuthErrorView.setESIAUnverifiedAccountError() {
    error = (
        AuthErrorView.ErrorDescription(
            T(
                "Невозможно продолжить работу, поскольку ваш профиль на <a href=\"esia\">портале\u00a0Госуслуг</a> не подтвержден"
            ).toHypertext()
        )
    )
}

/**
 * A null list gives the self-contained sentence. Any non-null list, even an empty one, gives the
 * colon-ended header with the items passed alongside it.
 */
fun AuthErrorView.setESIAUnfilledAccountError(data: List<String>?) {
    if (data == null) {
        error = (
            AuthErrorView.ErrorDescription(
                T(
                    "Невозможно продолжить работу, поскольку в вашем профиле на <a href=\"esia\">портале\u00a0Госуслуг</a> не указаны необходимые данные"
                ).toHypertext()
            )
        )
        return
    }

    error = (
        AuthErrorView.ErrorDescription(
            T(
                "Невозможно продолжить работу, поскольку в вашем профиле на <a href=\"esia\">портале\u00a0Госуслуг</a>:"
            ).toHypertext(),
            data
        )
    )
}

/**
 * This follows the same split as above. Null gives the full sentence, and a non-null list, even an
 * empty one, gives the colon-ended variant plus the list.
 */
fun AuthErrorView.setPassportDataMismatchedError(data: List<String>? = null) {
    if (data == null) {
        error = (
            AuthErrorView.ErrorDescription(
                T("Не удалось подтвердить идентификацию, так как личные данные указаны неверно." +
                    " Обратитесь в Удостоверяющий центр для уточнения ваших данных.")
            )
        )
        return
    }

    error = (
        AuthErrorView.ErrorDescription(
            T("Не удалось подтвердить идентификацию, так как личные данные указаны неверно." +
                    " Обратитесь в Удостоверяющий центр для уточнения ваших данных:"),
            data
        )
    )
}
