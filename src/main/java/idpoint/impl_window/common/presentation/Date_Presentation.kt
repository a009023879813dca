/*
 * Formats Long timestamps as local date-time strings for the certificate and workflow screens.
 */
package idpoint.impl_window.common.presentation

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.dateFormatter
import idpoint.impl_window.common.helper.fullFormatter
import idpoint.impl_window.common.helper.timeFormatter

import iit.trustx.helper.toLocalDateTime

internal val Long.certificateDateDescription: String
    get() =
        "${toLocalDateTime().format(fullFormatter)} (${T("по\u00a0местному времени")})"

/**
 * Both parts come from the same timestamp and are joined by non-breaking spaces, so the date and
 * time are not split across lines.
 */
internal val Long.workflowDateDescription: String
    get() =
        T("%s\u00a0в\u00a0%s").format(
            toLocalDateTime().format(dateFormatter),
            toLocalDateTime().format(timeFormatter),
        )
