/*
 * Turns certificate states and expiry timestamps into user-facing text, with every label passed
 * through T. The parameterless toPresentation gives one fixed label per state. The overload taking
 * validityPeriod replaces the ISSUED label with an expiry line from toCertificateValidityPeriod,
 * and toReadableInfoPresentation builds the same kind of line from certificate fields.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.dateFormatter
import iit.trustx.helper.toLocalDateTime

fun IDPointCertificateState.toPresentation(): String =
    when (this) {
        // DRAFT, REQUEST_CREATED and ISSUING share one label, so the user cannot tell these stages
        // apart; REISSUING and WAIT_REISSUING also share one.
        IDPointCertificateState.DRAFT -> T("Создание сертификата")
        IDPointCertificateState.REQUEST_CREATED -> T("Создание сертификата")
        IDPointCertificateState.EXPIRED -> T("Истекший сертификат")
        IDPointCertificateState.ISSUING -> T("Создание сертификата")
        IDPointCertificateState.REISSUING -> T("Перевыпуск сертификата")
        IDPointCertificateState.ISSUED -> T("Действующий сертификат")
        IDPointCertificateState.REISSUED -> T("Сертификат перевыпущен")
        IDPointCertificateState.WAIT_REISSUING -> T("Перевыпуск сертификата")
        IDPointCertificateState.REVOKED -> T("Отозванный сертификат")
        IDPointCertificateState.ERROR -> T("Сертификат не создан")
    }

/**
 * Converts the timestamp with toLocalDateTime, formats it with dateFormatter, and puts the result
 * into the %s slot of the label.
 */
private fun Long.toCertificateValidityPeriod(): String =
    T("Действителен до %s").format(
        toLocalDateTime().format(dateFormatter)
    )

fun IDPointCertificateState.toPresentation(validityPeriod: Long?): String =
    when {
        // Only ISSUED with a non-null timestamp shows the expiry date; EXPIRED with a timestamp
        // still gets its fixed label.
        this == IDPointCertificateState.ISSUED && validityPeriod != null -> validityPeriod.toCertificateValidityPeriod()
        else -> toPresentation()
    }

/**
 * Gives "..." when the fields or their validityPeriodNotAfter are null.
 */
fun IDPointCertificateFields?.toReadableInfoPresentation(): String =
    this
        ?.validityPeriodNotAfter
        ?.toCertificateValidityPeriod()
        ?: "..."
