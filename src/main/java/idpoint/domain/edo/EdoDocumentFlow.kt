package idpoint.domain.edo

/**
 * @param type тип документооборота.
 * @param name название документооборота.
 * @param recipient контрагент получатель.
 */
data class EdoDocumentFlow(
    val type: String,
    val name: String,
    val recipient: String,
)
