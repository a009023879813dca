/*
 * Supplies user-facing Russian message texts as extension properties on String.Companion, so
 * callers read them as String.repeatOperation and the like without an instance. Each property has
 * only a getter that passes a literal through T on every read, so nothing is stored and each
 * access yields whatever T returns at that moment. The texts cover retry labels, account and
 * installation errors, integrity and cryptography failures, update prompts, loading and deleting
 * states, and unavailable web pages.
 */
package idpoint.impl_window.common.presentation

import idpoint.impl_window.common.common.T

/**
 * Short retry label, read through T like every entry below.
 */
val String.Companion.repeatOperation: String
    get() = T("Еще раз")

val String.Companion.unsupportedInstallation: String
    get() = T("Данные вашего аккаунта были перенесены и теперь используются на другом устройстве. Вы не можете продолжить работу с вашим аккаунтом на этом устройстве.")

/**
 * The text embeds \n, so whatever view shows it must render line breaks; several other messages
 * here do the same.
 */
val String.Companion.tokenInspectionFailed: String
    get() = T("Проверка целостности не пройдена.\nЧтобы обеспечить безопасность и конфиденциальность ваших данных, рекомендуем перезапустить приложение.")

val String.Companion.externalReviewDescription: String
    get() = T("Для завершения оформления услуги необходимо проверить ваши данные, это может занять некоторое время. Мы отправим вам уведомление, когда оформление услуги будет завершено.")

val String.Companion.esiaAuthenticationBrokenMessage: String
    get() = T("Доступ к аккаунту заблокирован, т.к. вы аутентифицировались в ЕСИА под другой учетной записью, чем была использована при регистрации в приложении.\nДля продолжения работы удалите данные и выполните повторную регистрацию.")

val String.Companion.invalidPassword: String
    get() = T("Неверный пароль")

val String.Companion.accountNotAvailable: String
    get() = T("Данные вашего аккаунта не найдены.\nОбратитесь к администратору или войдите под другим аккаунтом")

val String.Companion.waitRunning: String
    get() = T("Ожидание выполнения")

/**
 * Format string with one %s slot at its end; callers must fill it, for example with String.format
 * and one argument, or a literal %s is shown.
 */
val String.Companion.emailReport: String
    get() = T("Опишите, пожалуйста, с какой проблемой Вы столкнулись? Без описания мы не сможем помочь с решением.\n...\nОтчет о работе приложения %s")

val String.Companion.dataLoading: String
    get() = T("Загрузка данных")

val String.Companion.dataDeleting: String
    get() = T("Удаление данных")

val String.Companion.deleteData: String
    get() = T("Удалить данные")

val String.Companion.needUpdateApplicationInfo: String
    get() = T("Для продолжения работы обновите его до новой версии")

val String.Companion.needUpdateApplicationTitle: String
    get() = T("Приложению требуется обновление")

val String.Companion.esiaUnavailableWarning: String
    get() = T("Не удалось открыть страницу Единой системы идентификации и аутентификации. Попробуйте позднее.")

val String.Companion.ebsUnavailableWarning: String
    get() = T("Не удалось открыть страницу Единой биометрической системы. Попробуйте позднее.")

val String.Companion.invalidCryptographyOperation: String
    get() = T("Не удалось выполнить криптографическую операцию")

val String.Companion.clientAuthenticationTitle: String
    get() = T("Подтверждение личности")

val String.Companion.webViewUnavailable: String
    get() = T("Отображение вэб-страниц недоступно на вашем устройстве. Возможно сервис вэб-страниц отключен или обновляется.\n\nПроверьте, что сервис WebView активирован в настройках устройства. Попробуйте переустановить или обновить его при необходимости. Перезагрузите устройство и запустите приложение еще раз.")
