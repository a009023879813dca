package idpoint.domain_interactor.workflow

import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowTaskInfo
import idpoint.domain.idpoint.IDPointWorkflowWithFullInfo
import idpoint.domain_interactor.TaskInteractor

interface WorkflowFullInfoFetching : TaskInteractor {
    /**
     * Task info and union may be null; the full workflow info never is.
     */
    fun fetchFullInfo(completion: (Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo?, IDPointUnionWithMainInfo?>) -> Unit)
}
