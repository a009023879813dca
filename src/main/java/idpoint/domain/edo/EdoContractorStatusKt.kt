package idpoint.domain.edo

/** Последний ли статус это связи. */
val EdoContractorStatus.isFinal: Boolean
    get() = this != EdoContractorStatus.REQUESTED && this != EdoContractorStatus.UNRELATED
