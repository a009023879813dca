/*
 * Lists the supported business-to-business document types and gives each one a readable Russian
 * name through edoName.
 */
package idpoint.domain.edo

/**
 * Тип документа.
 * Б2Б - БизнесБизнес
 *
 * счет-фактура и ДоП 2018
 * неформализованный
 * неформализованный с подписью
 */
enum class EdoDocumentType {
    B2B_INVOICE_AND_DOP_2018,
    B2B_UNFORMALIZED,
    B2B_UNFORMALIZED_SIGN,
}

/**
 * The when has no else branch, so a new enum constant fails to compile until its name is added
 * here.
 */
val EdoDocumentType.edoName: String
    get() = when(this) {
        EdoDocumentType.B2B_INVOICE_AND_DOP_2018 -> {
            "Документ об отгрузке товаров (выполнении работ), " +
                    "передаче имущественных прав (документ об оказании услуг)"
        }
        EdoDocumentType.B2B_UNFORMALIZED -> {
            "Неформализованный"
        }
        EdoDocumentType.B2B_UNFORMALIZED_SIGN -> {
            "Неформализованный на подпись"
        }
    }
