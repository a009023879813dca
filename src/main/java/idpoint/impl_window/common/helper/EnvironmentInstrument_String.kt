/*
 * Extension properties pick user-facing text for the environment described by an
 * EnvironmentInstrument. Each getter branches on either userInterfaceMechanics or
 * needsAuthenticationForRegistration and returns a fixed literal passed through T, except the
 * window caption, which returns applicationName or a bare invisible character without T. Nothing
 * is cached: every read reruns its branch against the instrument's current values. The when blocks
 * that list every mechanic with no else must be extended whenever UserInterfaceMechanics gains a
 * value.
 */
package idpoint.impl_window.common.helper

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.instrument.EnvironmentInstrument
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.esiaAuthenticationBrokenMessage

/**
 * Only EMBEDDED gets its own wording here; the else branch covers every other mechanic, including
 * any added later.
 */
val EnvironmentInstrument.aboutApplicationString: String
    get() = when(userInterfaceMechanics) {
        UserInterfaceMechanics.EMBEDDED -> T("О «Госключе»")
        else -> T("О приложении")
    }

/**
 * The flag selects between two phrasings: true gives license-agreement wording, false gives
 * document-acknowledgement wording; the next three properties follow the same split.
 */
val EnvironmentInstrument.agreementAcceptString: String
    get() =
        if(needsAuthenticationForRegistration)
            T("Я ознакомился с документами и принимаю условия соглашения")
        else
            T("Подтверждаю ознакомление с документами")

val EnvironmentInstrument.agreementActiveCardInfoString: String
    get() =
        if(needsAuthenticationForRegistration)
            T("Для использования приложения ознакомьтесь с условиями лицензионного соглашения и примите их")
        else
            T("Чтобы пользоваться «Госключом», прочитайте документы на следующем шаге")

val EnvironmentInstrument.agreementCompleteCardInfoString: String
    get() =
        if(needsAuthenticationForRegistration)
            T("Условия лицензионного соглашения приняты")
        else
            T("Вы ознакомились с документами")

val EnvironmentInstrument.agreementCardTitleString: String
    get() =
        if(needsAuthenticationForRegistration)
            T("Лицензионное соглашение")
        else
            T("Ознакомление с документами")

val EnvironmentInstrument.agreementInfoString: String
    get() =
        when(userInterfaceMechanics) {
            UserInterfaceMechanics.EMBEDDED -> T("Вы можете найти эти документы в настройках «Госключа» в любое время")
            else -> T("Вы можете найти эти документы в настройках приложения в любое время")
        }

val EnvironmentInstrument.deleteDataString: String
    get() = when(userInterfaceMechanics) {
        UserInterfaceMechanics.EMBEDDED -> T("Удалить данные «Госключа»")
        else -> T("Удалить данные")
    }

/**
 * With the flag set this delegates to the imported extension on String's companion; because the
 * receiver there is String, the call resolves to that extension rather than back to this property.
 * Otherwise a two-paragraph message is built, its parts separated by a blank line.
 */
val EnvironmentInstrument.esiaAuthenticationBrokenMessage: String
    get() =
        if(needsAuthenticationForRegistration)
            String.esiaAuthenticationBrokenMessage
        else
            T("Доступ к мобильному приложению Госключ заблокирован, т.к. вы аутентифицированы " +
                    "в ЕСИА под другой учётной записью, чем была использована при активации приложения.\n\n" +
                    "Для работы с Госключем удалите данные и выполните повторную регистрацию")

/**
 * Exhaustive when with no else: a new UserInterfaceMechanics value will not compile here until it
 * is given a branch. FNS gets its own text here and in the properties that follow.
 */
val EnvironmentInstrument.exitApplicationString: String
    get() = when(userInterfaceMechanics) {
        UserInterfaceMechanics.EDO, UserInterfaceMechanics.RTL, UserInterfaceMechanics.STANDARD -> T("Выйти")
        UserInterfaceMechanics.EMBEDDED -> T("Выйти")
        UserInterfaceMechanics.FNS -> T("Выйти из приложения")
    }

val EnvironmentInstrument.logoutConfirmationString: String
    get() = when(userInterfaceMechanics) {
        UserInterfaceMechanics.EDO, UserInterfaceMechanics.RTL, UserInterfaceMechanics.STANDARD -> T("Удалить ваши данные? Полученные сертификаты электронной подписи и подписанные с их помощью документы станут недоступны.")
        UserInterfaceMechanics.EMBEDDED -> T("Удалить ваши данные? Полученные сертификаты электронной подписи и подписанные с их помощью документы станут недоступны.")
        UserInterfaceMechanics.FNS -> T("Удалить из приложения все сохраненные документы, подписи, полученные сертификаты?")
    }

val EnvironmentInstrument.passwordInputString: String
    get() = when(userInterfaceMechanics) {
        UserInterfaceMechanics.EDO, UserInterfaceMechanics.RTL, UserInterfaceMechanics.STANDARD -> T("Введите пароль, который вы создали при регистрации в приложении")
        UserInterfaceMechanics.EMBEDDED -> T("Введите пароль, который вы создали при регистрации в «Госключе»")
        UserInterfaceMechanics.FNS -> T("Введите пароль, который вы создали при регистрации в приложении")
    }

val EnvironmentInstrument.reportSendingString: String
    get() = when(userInterfaceMechanics) {
        UserInterfaceMechanics.EDO, UserInterfaceMechanics.RTL, UserInterfaceMechanics.STANDARD -> T("Отправить отчет в службу поддержки")
        UserInterfaceMechanics.EMBEDDED -> T("Отправить отчет в службу поддержки")
        UserInterfaceMechanics.FNS -> T("Обратиться в тех. поддержку")
    }

val EnvironmentInstrument.trustedCertificatesString: String
    get() = when(userInterfaceMechanics) {
        UserInterfaceMechanics.EDO, UserInterfaceMechanics.RTL, UserInterfaceMechanics.STANDARD -> T("Сертификаты УЦ")
        UserInterfaceMechanics.EMBEDDED -> T("Сертификаты УЦ")
        UserInterfaceMechanics.FNS -> T("Сертификаты доверенных УЦ")
    }

val EnvironmentInstrument.windowDefaultCaptionString: String
    get() = when(userInterfaceMechanics) {
        // The other mechanics show applicationName unchanged, without passing it through T.
        UserInterfaceMechanics.EDO, UserInterfaceMechanics.RTL, UserInterfaceMechanics.STANDARD -> applicationName
        // U+2060 is a non-empty string that renders as nothing, so EMBEDDED windows get a caption
        // that looks blank; it also bypasses T.
        UserInterfaceMechanics.EMBEDDED -> "\u2060" // invisible word joiner
        UserInterfaceMechanics.FNS -> applicationName
    }
