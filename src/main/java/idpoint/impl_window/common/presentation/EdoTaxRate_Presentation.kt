/*
 * Maps each EdoTaxRate to display text: rates become literal strings such as "20%" or "20/120",
 * while NO and CUSTOM get Russian phrases passed through T.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.edo.EdoTaxRate
import idpoint.impl_window.common.common.T

fun EdoTaxRate.toPresentation(): String =
    when (this) {
        EdoTaxRate.PC0 -> "0%"
        EdoTaxRate.PC10 -> "10%"
        EdoTaxRate.PC18 -> "18%"
        EdoTaxRate.PC20 -> "20%"
        EdoTaxRate.R10_110 -> "10/110"
        EdoTaxRate.R18_118 -> "18/118"
        EdoTaxRate.R20_120 -> "20/120"
        EdoTaxRate.NO -> T("без НДС")
        EdoTaxRate.CUSTOM -> T("НДС исчисляется налоговым агентом")
    }
