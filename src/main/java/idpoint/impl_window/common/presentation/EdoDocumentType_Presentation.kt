/*
 * Gives each EdoDocumentType a fixed Russian display title, passed through T.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.edo.EdoDocumentType
import idpoint.impl_window.common.common.T

/**
 * The when is an expression, so a new enum constant won't compile until a branch is added here.
 */
fun EdoDocumentType.toPresentation(): String =
    when (this) {
        EdoDocumentType.B2B_INVOICE_AND_DOP_2018 -> {
            T("Документ об отгрузке товаров (выполнении работ), передаче имущественных прав (документ об оказании услуг)")
        }
        EdoDocumentType.B2B_UNFORMALIZED -> {
            T("Неформализованный документ")
        }
        EdoDocumentType.B2B_UNFORMALIZED_SIGN -> {
            T("Неформализованный документ (требует подписи)")
        }
    }
