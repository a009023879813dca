package idpoint.impl_window.window.passport_scanning

import android.content.Context
import android.provider.Settings
import idpoint.domain_presentation.common.ErrorMessage
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.messageWithLink
import idpoint.impl_window.common.presentation.toPresentation

/**
 * Needs an applicationContext that implements PresentationContextHost, or the cast throws. Three
 * passport errors get custom text with a link, and all other errors use the default presentation.
 */
internal fun Context.passportScanningErrorPresentation(error: Error): CharSequence {
    val kit = (applicationContext as PresentationContextHost).presentationContext.kit
    return when (val errorMessage = kit.errorHandling.getErrorMessage(error)) {
        ErrorMessage.AUTHENTICATION_PassportNotDetected ->
            T("Не удалось обнаружить паспорт. Если вы все сделали как показано на картинке, " +
              "ознакомьтесь с\u00a0другими советами и повторите попытку.").messageWithLink(
                (applicationContext as PresentationContextHost).presentationContext.kit.environment.passportScanningInfoUrl,
                T("ознакомьтесь с\u00a0другими советами"))
        ErrorMessage.AUTHENTICATION_PassportConnectionFailed ->
            T("Не удалось считать паспорт. Если вы все сделали как показано на картинке, " +
                    "ознакомьтесь с\u00a0другими советами и повторите попытку.").messageWithLink(
                (applicationContext as PresentationContextHost).presentationContext.kit.environment.passportScanningInfoUrl,
                T("ознакомьтесь с\u00a0другими советами"))
        ErrorMessage.AUTHENTICATION_PassportReadingNotAvailable ->
            T("Возможно ваше устройство не поддерживает чтение NFC-меток паспорта или доступ к использованию модуля NFC ограничен. Проверьте"+ "\u00a0настройки, включите NFC и разрешите приложению его использование.").messageWithLink(
                Settings.ACTION_NFC_SETTINGS,
                T("Проверьте\u00a0настройки"))
        else -> errorMessage.toPresentation()
    }
}
