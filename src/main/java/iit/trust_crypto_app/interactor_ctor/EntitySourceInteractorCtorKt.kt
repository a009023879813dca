/*
 * Builds entity-source and list-source interactors from the receiver's infrastructure members, so
 * callers get a domain interface without naming the implementing class. Every factory creates a
 * new interactor on each call and passes it the receiver's query and run members. List sources
 * also take a converter from the caller that maps the fetched entities to the caller's Item type.
 * Only the category workflow sources also get system, and only the single-workflow source gets
 * remoteFile.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.entity.ContractorEntity
import idpoint.domain.entity.UnionItemEntity
import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.entity_source.ContractorEntitySource
import idpoint.domain_interactor.entity_source.ContractorListSource
import idpoint.domain_interactor.entity_source.UnionEntitySource
import idpoint.domain_interactor.entity_source.UnionListSource
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.entity_source.CategoryWorkflowListSourceInteractor
import idpoint.impl_interactor.entity_source.ContractorEntitySourceInteractor
import idpoint.impl_interactor.entity_source.ContractorListSourceInteractor
import idpoint.impl_interactor.entity_source.UnionEntitySourceInteractor
import idpoint.impl_interactor.entity_source.UnionListSourceInteractor
import idpoint.impl_interactor.entity_source.UnionWorkflowListSourceInteractor
import idpoint.impl_interactor.entity_source.WorkflowEntitySourceInteractor

import iit.trustlib.kotlin.Day

/**
 * Builds a category workflow list whose converter receives a plain list of workflow items. Unlike
 * the non-category list factories, Item has no Any bound here, so a nullable Item type is allowed.
 */
fun <Item> InfrastructureManagers.makeCategoryWorkflowListSource(
    category: IDPointWorkflowCategory,
    listConverter: Function1<List<WorkflowItemEntity>, List<Item>>,
): WorkflowListSource<Item> {
    return CategoryWorkflowListSourceInteractor(
        category,
        query,
        run,
        system,
        listConverter
    )
}

/**
 * This overload is chosen when the converter takes two parameters: the items paired with a Day,
 * and a separate Day. A lambda written with two parameters resolves here, while one that uses it
 * or a single parameter resolves to the overload above.
 */
fun <Item> InfrastructureManagers.makeCategoryWorkflowListSource(
    category: IDPointWorkflowCategory,
    listByDaysConverter: Function2<List<Pair<WorkflowItemEntity, Day>>, Day, List<Item>>,
): WorkflowListSource<Item> {
    return CategoryWorkflowListSourceInteractor(
        category,
        query,
        run,
        system,
        listByDaysConverter
    )
}

fun InfrastructureManagers.makeContractorEntitySource(contractorId: String): ContractorEntitySource {
    return ContractorEntitySourceInteractor(
        contractorId,
        query,
        run
    )
}

fun <Item : Any> InfrastructureManagers.makeContractorListSource(
    category: EdoContractorCategory,
    listConverter: Function1<List<ContractorEntity>, List<Item>>,
): ContractorListSource<Item> {
    return ContractorListSourceInteractor(
        category,
        query,
        run,
        listConverter
    )
}

fun InfrastructureManagers.makeUnionEntitySource(unionHandle: Int): UnionEntitySource {
    return UnionEntitySourceInteractor(
        unionHandle,
        query,
        run
    )
}

fun <Item : Any> InfrastructureManagers.makeUnionListSource(
    listConverter: Function1<List<UnionItemEntity>, List<Item>>,
): UnionListSource<Item> {
    return UnionListSourceInteractor(
        query,
        run,
        listConverter
    )
}

/**
 * This is the only factory here that also passes remoteFile, placed between query and run in the
 * positional constructor arguments.
 */
fun InfrastructureManagers.makeWorkflowEntitySource(workflowHandle: Int): WorkflowEntitySource {
    return WorkflowEntitySourceInteractor(
        workflowHandle,
        query,
        remoteFile,
        run
    )
}

/**
 * Filters workflows by a union handle rather than a category, and unlike the category variants it
 * receives no system member.
 */
fun <Item : Any> InfrastructureManagers.makeUnionWorkflowListSource(
    unionHandle: Int,
    listConverter: Function1<List<WorkflowItemEntity>, List<Item>>,
): WorkflowListSource<Item> {
    return UnionWorkflowListSourceInteractor(
        unionHandle,
        query,
        run,
        listConverter
    )
}
