package idpoint.domain_interactor.account_guide

import idpoint.domain.idpoint.IDPointGuideContent
import idpoint.domain_interactor.TaskInteractor

interface AccountGuideContentFetching: TaskInteractor {
    /**
     * Completion receives null when the content could not be fetched.
     */
    fun fetchContent(completion: (IDPointGuideContent?) -> Unit)
}
