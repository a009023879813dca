/*
 * Builds the contractor picker use case by handing the constructors and the presentator to the
 * collaboration, which calls each constructor once when it is created.
 */
package idpoint.impl_collaboration.contractor_picker

import idpoint.domain_interactor.contractor.ContractorsFetching
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.contractor_picker.ContractorPicker

fun assembleContractorPickerUseCase(
    contractorsFetchingCtor: () -> ContractorsFetching,
    systemRepositoryCtor: () -> SystemRepository,
    presentator: Presentator
): ContractorPicker =
    ContractorPickerCollaboration(contractorsFetchingCtor, systemRepositoryCtor, presentator)
