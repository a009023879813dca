package idpoint.domain_interactor.workflow

import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowTaskInfo
import idpoint.domain.idpoint.IDPointWorkflowWithFullInfo
import idpoint.domain_interactor.TaskInteractor

interface WorkflowFullInfoFetching : TaskInteractor {
    /**
     * The full workflow info comes with its task info and union.
     */
    fun fetchFullInfo(completion: (Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>) -> Unit)
}
