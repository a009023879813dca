/*
 * Maps each AuthenticationWay variant to an AuthenticationWayDescription for display, holding an
 * optional AuthWay tag, a title, details text, a button label and the way itself. Title and
 * details come from the way's own description unless that text is null or empty, in which case a
 * fixed text passed through T is used instead. Only the Passport case depends on the device: it
 * checks through the Context whether an NFC adapter exists.
 */
package idpoint.impl_window.common.view.authentication

import android.content.Context
import android.nfc.NfcAdapter

import idpoint.domain_presentation.common.AuthenticationWay
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.AuthWay

/**
 * The when has one branch per variant, so a new AuthenticationWay subtype needs a branch here.
 * Only Agent, Ebs and Passport carry an AuthWay value, while Esia, Epgu and Auto pass null. Button
 * labels are fixed per variant and never read the way's description. For example, an Esia way with
 * an empty title and the details "X" gets the fixed title and keeps "X".
 */
fun Context.getDescription(way: AuthenticationWay): AuthenticationWayDescription =
    when (way) {
        is AuthenticationWay.Agent -> AuthenticationWayDescription(
            AuthWay.AGENT,
            way.description.title.takeUnless { it.isNullOrEmpty() } ?: T("Личное обращение в пункт идентификации"),
            way.description.details.takeUnless { it.isNullOrEmpty() } ?: T("Приходите на очную идентификацию в любой из офисов Удостоверяющего центра. Адреса офисов и график работы указаны на карте"),
            T("Открыть карту"),
            way
        )

        is AuthenticationWay.Esia -> AuthenticationWayDescription(
            null,
            way.description.title.takeUnless { it.isNullOrEmpty() } ?: T("Идентификация с использованием ЕСИА"),
            way.description.details.takeUnless { it.isNullOrEmpty() } ?: T("Вам необходимо авторизоваться на портале Госуслуг"),
            T("Войти"),
            way
        )

        is AuthenticationWay.Epgu -> AuthenticationWayDescription(
            null,
            way.description.title.takeUnless { it.isNullOrEmpty() } ?: T("Идентификация с использованием ЕПГУ"),
            way.description.details.takeUnless { it.isNullOrEmpty() } ?: T("Вам необходимо перейти на портал Госуслуг и подтвердить свои данные"),
            T("Открыть Госуслуги"),
            way
        )

        is AuthenticationWay.Ebs -> AuthenticationWayDescription(
            AuthWay.EBS,
            way.description.title.takeUnless { it.isNullOrEmpty() } ?: T("Идентификация с использованием ЕБС"),
            way.description.details.takeUnless { it.isNullOrEmpty() } ?: T("Вам необходимо авторизоваться на портале Госуслуг и пройти биометрическую идентификацию в системе ЕБС"),
            T("Приступить"),
            way
        )

        is AuthenticationWay.Auto -> AuthenticationWayDescription(
            null,
            way.description.title.takeUnless { it.isNullOrEmpty() } ?: T("Автоматическая идентификация"),
            way.description.details.takeUnless { it.isNullOrEmpty() } ?: T("Автоматическая идентификация личности"),
            T("Выбрать"),
            way
        )

        is AuthenticationWay.Passport -> {
            // When no NFC adapter is found, the way's own details are dropped for a fixed notice,
            // and the last argument becomes null instead of the way. With an adapter present, this
            // branch fills its fields the same way as the other branches.
            AuthenticationWayDescription(
                AuthWay.PASSPORT,
                way.description.title.takeUnless { it.isNullOrEmpty() } ?: T("Идентификация в приложении по загранпаспорту нового образца"),
                if (isPassportScanningAvailable())
                    way.description.details.takeUnless { it.isNullOrEmpty() } ?: T("Используйте ваш телефон для сканирования загранпаспорта нового образца и идентификации в приложении")
                else
                    T("Невозможно считать паспорт – NFC-модуль отсутствует (отключен)"),
                T("Приступить"),
                way.takeIf { isPassportScanningAvailable() }
            )
        }
    }

/**
 * NfcAdapter.getDefaultAdapter returns null on devices without NFC hardware, and that presence
 * check is the only test made here.
 */
private fun Context.isPassportScanningAvailable(): Boolean =
    NfcAdapter.getDefaultAdapter(this) != null
