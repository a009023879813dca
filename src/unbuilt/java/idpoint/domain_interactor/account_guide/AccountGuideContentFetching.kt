package idpoint.domain_interactor.account_guide

import idpoint.domain.idpoint.IDPointGuideContent
import idpoint.domain_interactor.TaskInteractor

interface AccountGuideContentFetching: TaskInteractor {
    /**
     * This signature gives completion no way to report failure.
     */
    fun fetchContent(completion: (IDPointGuideContent) -> Unit)
}
