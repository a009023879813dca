package idpoint.impl_window.common.common

import androidx.lifecycle.ViewModel

import idpoint.domain_usecase.UseCaseAssembler

/**
 * [ViewModel], владеющий диспетчером [UseCaseAssembler]
 */
open class UseCaseViewModel(
    /**
     * Диспетчер сценариев использования
     */
    protected val assembler: UseCaseAssembler
) : ViewModel()
