/*
 * Turns each domain ErrorMessage value into the Russian text shown to the user. Most branches pass
 * a literal message through T. A few reuse String companion properties instead, and one branch
 * joins two of them. The mapping keeps no state of its own, and each call depends only on the
 * receiver value.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain_presentation.common.ErrorMessage
import idpoint.impl_window.common.common.T

/**
 * The when is an expression with no else branch, so the compiler requires a branch for every
 * ErrorMessage value. Adding a new value without a branch here stops the build rather than falling
 * back to the UNKNOWN text.
 */
fun ErrorMessage.toPresentation(): String = when (this) {
    ErrorMessage.CANCELED ->
        T("Операция отменена")

    // The AUTHENTICATION branches give different advice. Network and server failures ask for a new
    // scan. Credential failures ask the user to check the passport data first. A passport that
    // lacks biometric support or is damaged gets no retry advice.
    ErrorMessage.AUTHENTICATION_ConfirmationConnectionFailed ->
        T("Не удалось соединиться с сервером проверки паспорта. Возможно, сеть или сервер недоступны. Проверьте подключение и попробуйте выполнить сканирование еще раз.")

    ErrorMessage.AUTHENTICATION_ConfirmationProcessFailed ->
        T("Сбой сервера проверки паспорта. Попробуйте выполнить сканирование еще раз.")

    ErrorMessage.AUTHENTICATION_InvalidAuthenticationCredentials ->
        T("Не удалось выполнить аутентификацию в биометрический паспорт. Возможно, вы указали неверные данные. Проверьте паспортные данные и выполните сканирование еще раз.")

    ErrorMessage.AUTHENTICATION_PassportAuthenticationFailure ->
        T("Не удалось выполнить аутентификацию в биометрический паспорт. Поднесите ваше устройство к биометрическому паспорту и выполните сканирование еще раз.")

    // One text covers both missing NFC support and restricted NFC access, so it asks the user to
    // check settings, enable NFC and grant the app permission.
    ErrorMessage.AUTHENTICATION_PassportReadingNotAvailable ->
        T("Возможно ваше устройство не поддерживает чтение NFC-меток паспорта или доступ к использованию модуля NFC ограничен. Проверьте настройки, включите NFC и разрешите приложению его использование.")

    ErrorMessage.AUTHENTICATION_PassportNotDetected ->
        T("Не удалось обнаружить паспорт. Поднесите ваше устройство к биометрическому паспорту и выполните сканирование еще раз.")

    ErrorMessage.AUTHENTICATION_PassportConnectionFailed ->
        T("Сбой при сканировании паспорта. Поднесите ваше устройство к биометрическому паспорту и выполните сканирование еще раз.")

    ErrorMessage.AUTHENTICATION_BadPassport ->
        T("Не удалось выполнить сканирование, так как паспорт не поддерживает биометрическую аутентификацию, либо поврежден.")

    // The certificate and integrity messages are short statements of what failed, with no advice
    // on what to do next.
    ErrorMessage.CERTIFICATE_CertificateNotYetValid ->
        T("Срок действия сертификата не наступил")

    ErrorMessage.CERTIFICATE_CertificateExpired ->
        T("Срок действия сертификата истек")

    ErrorMessage.CERTIFICATE_UnverifiedCertificate ->
        T("Не удалось верифицировать сертификат")

    ErrorMessage.CERTIFICATE_CertificateFailed ->
        T("Не удалось обработать сертификат")

    ErrorMessage.INTEGRITY_RandomGeneratingFailed ->
        T("Не удалось сгенерировать случайное число")

    ErrorMessage.INTEGRITY_HashCalculatingFailed ->
        T("Не удалось вычислить контрольную сумму")

    // This branch, along with CRYPTO_InvalidPassword and CRYPTO_TokenInspectionFailed, reuses a
    // String companion property instead of a literal. Their wording is changed where those
    // properties are defined, not here.
    ErrorMessage.CRYPTO_FAILED ->
        String.invalidCryptographyOperation

    ErrorMessage.CRYPTO_EngineFailed ->
        T("Сбой в работе криптографических библиотек")

    ErrorMessage.CRYPTO_InvalidCertificateRequest ->
        T("Неверный формат запроса на выпуск сертификата")

    ErrorMessage.CRYPTO_InvalidPassword ->
        String.invalidPassword

    ErrorMessage.CRYPTO_DecryptionFailed ->
        T("Не удалось расшифровать файл")

    ErrorMessage.CRYPTO_KeysNotFound ->
        T("Криптографические ключи не найдены")

    ErrorMessage.CRYPTO_SessionClosed ->
        T("Криптографический токен не открыт")

    ErrorMessage.CRYPTO_TokenInspectionFailed ->
        String.tokenInspectionFailed

    // This one concerns the token password and suggests waiting a few minutes. The SMS-code limit
    // message under REQUEST_CodeAttemptsExceeded gives no such wait hint.
    ErrorMessage.CRYPTO_TokenLocked ->
        T("Превышено количество попыток ввода пароля. Попробуйте еще раз через несколько минут.")

    ErrorMessage.HTTP_ConnectionFailed ->
        T("Не удалось установить соединение с сервером")

    ErrorMessage.HTTP_SecureConnectionNotEstablished ->
        T("Не удалось установить безопасное соединение с сервером")

    ErrorMessage.HTTP_InvalidDataFormat ->
        T("Не удалось обработать полученный ответ")

    ErrorMessage.HTTP_FileFailed ->
        T("Сбой при работе с файлом")

    ErrorMessage.REQUEST_ApplicationInstallationUnsupported ->
        String.unsupportedInstallation

    // Two properties are joined by a single newline, so the message renders as a title line
    // followed by an information line.
    ErrorMessage.REQUEST_ApplicationVersionUnsupported ->
        "${String.needUpdateApplicationTitle}\n${String.needUpdateApplicationInfo}"

    // The server-status and client-status failures share the same advice and differ only in the
    // cause given in parentheses: an internal error versus a data-processing error.
    ErrorMessage.REQUEST_InvalidResponseServerStatus ->
        T("Сервер не смог выполнить запрос (произошла внутренняя ошибка). Попробуйте повторить позже или обновите приложение.")

    ErrorMessage.REQUEST_InvalidResponseClientStatus ->
        T("Сервер не смог выполнить запрос (ошибка при обработке данных). Попробуйте повторить позже или обновите приложение.")

    ErrorMessage.REQUEST_CodeAttemptsExceeded ->
        T("Превышено количество попыток ввода СМС-кода")

    ErrorMessage.REQUEST_CodeExpired ->
        T("Время действия СМС-кода истекло")

    ErrorMessage.REQUEST_CodeInvalid ->
        T("Неверный СМС-код")

    ErrorMessage.REQUEST_WrongPhoneNumber ->
        T("Не зарегистрированный телефонный номер.")

    ErrorMessage.REQUEST_DocumentMismatch ->
        T("Не удалось обработать файл. Возможно, файл или используемый сертификат поврежден.")

    ErrorMessage.REQUEST_InvalidDocument ->
        T("Неподдерживаемый тип документа. Попробуйте выбрать другой xml-файл.")

    ErrorMessage.REQUEST_SecretKeyNotFound ->
        T("Не удалось получить секретный ключ")

    ErrorMessage.REQUEST_FileNotFound ->
        T("Файл не найден")

    ErrorMessage.REQUEST_AuthenticationNotConfirmed ->
        T("Не удалось подтвердить удаленную идентификацию. Проверьте ваши данные и попробуйте еще раз.")

    ErrorMessage.REQUEST_AuthenticationUnavailable ->
        T("Удаленная идентификация пользователя недоступна. Выберите другой способ идентификации.")

    // Like the crypto branches above, the account-not-found text and the ESIA-broken text come
    // from String properties rather than literals.
    ErrorMessage.REQUEST_AccountNotFound ->
        String.accountNotAvailable

    ErrorMessage.REQUEST_AuthenticationConsumerAccountFieldsMismatched ->
        T("Не удалось подтвердить идентификацию, так как личные данные указаны неверно.")

    ErrorMessage.REQUEST_AuthenticationConsumerAccountUnverified ->
        T("Для выполнения идентификации ваша учетная запись на портале Госуслуг должна быть подтверждена.")

    ErrorMessage.PRESENTATION_DownloadFailed ->
        T("Не удалось загрузить файл")

    ErrorMessage.PRESENTATION_TlsCertificateNotFound ->
        T("TLS-сертификат не найден")

    ErrorMessage.REQUEST_AutoinformerCallBusy ->
        T("Звонок автоинформатора недоступен. Попробуйте повторить позже.")

    // This text warns that some page elements may display incorrectly instead of reporting that
    // the whole page failed.
    ErrorMessage.PRESENTATION_WebPageUnavailable ->
        T("Ошибка при загрузке содержимого веб-страницы, некоторые элементы могут отображаться некорректно")

    ErrorMessage.REQUEST_ContractorDeleted ->
        T("Контрагент удален")

    ErrorMessage.REQUEST_ObjectNotFound ->
        T("Объект не найден")

    ErrorMessage.REQUEST_UnionDeleted ->
        T("Группа удалена")

    ErrorMessage.REQUEST_WorkflowDeleted ->
        T("Задача удалена")

    ErrorMessage.REQUEST_ApplicationEsiaAuthenticationBroken ->
        String.esiaAuthenticationBrokenMessage

    ErrorMessage.PRESENTATION_SigningCertificateNotFound ->
        T("Сертификат для подписания документа не найден")

    // The two sentences are joined with two newlines before going through T, so the retry notice
    // appears as a separate paragraph below the failure.
    ErrorMessage.REQUEST_TransportCertificateRegistrationFailed ->
        T(
            "Не удалось зарегистрировать сертификат на TLS GateWay.\n\n" +
                "Повторная попытка будет предпринята через несколько секунд."
        )

    // UNKNOWN maps to a generic text saying that an error occurred during the operation, naming no
    // cause and giving no advice.
    ErrorMessage.UNKNOWN ->
        T("При выполнении операции произошла ошибка")
}
