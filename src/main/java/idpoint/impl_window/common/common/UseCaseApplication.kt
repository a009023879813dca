package idpoint.impl_window.common.common

import idpoint.domain_usecase.UseCaseAssembler

/**
 * Приложение, обеспечивающее работу сценариев использования
 */
interface UseCaseApplication {
    /**
     * Диспетчер сценариев использования
     */
    val assembler: UseCaseAssembler
}
