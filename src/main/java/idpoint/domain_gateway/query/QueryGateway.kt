/*
 * Declares subscription-style queries for contractors, unions and workflows. Each call takes an
 * update handler and returns an AutoCloseable that the caller closes to end that query.
 * Single-item queries pass the handler a nullable entity plus one flag. List queries pass the list
 * plus two flags and take an optional prefetchSize.
 */
package idpoint.domain_gateway.query

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.entity.ContractorEntity
import idpoint.domain.entity.UnionEntity
import idpoint.domain.entity.UnionItemEntity
import idpoint.domain.entity.WorkflowEntity
import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory

public interface QueryGateway {

    public fun queryContractor(contractorId: String, updateHandler: (ContractorEntity?, Boolean) -> Unit): AutoCloseable

    /**
     * A null prefetchSize is a valid argument.
     */
    public fun queryContractorList(
        category: EdoContractorCategory,
        prefetchSize: Int?,
        updateHandler: (List<ContractorEntity>, Boolean, Boolean) -> Unit
    ): AutoCloseable

    public fun queryUnion(unionHandle: Int, updateHandler: (UnionEntity?, Boolean) -> Unit): AutoCloseable

    public fun queryUnionList(
        prefetchSize: Int?,
        updateHandler: (List<UnionItemEntity>, Boolean, Boolean) -> Unit
    ): AutoCloseable

    public fun queryWorkflow(workflowHandle: Int, updateHandler: (WorkflowEntity?, Boolean) -> Unit): AutoCloseable

    /**
     * There are two overloads of queryWorkflowList. This one selects workflows by union handle;
     * the next one selects them by IDPointWorkflowCategory.
     */
    public fun queryWorkflowList(
        unionHandle: Int,
        prefetchSize: Int?,
        updateHandler: (List<WorkflowItemEntity>, Boolean, Boolean) -> Unit
    ): AutoCloseable

    public fun queryWorkflowList(
        category: IDPointWorkflowCategory,
        prefetchSize: Int?,
        updateHandler: (List<WorkflowItemEntity>, Boolean, Boolean) -> Unit
    ): AutoCloseable

}
