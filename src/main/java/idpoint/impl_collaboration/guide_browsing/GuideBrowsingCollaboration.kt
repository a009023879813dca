/*
 * Loads the content of one agreement, chosen by guideIdentifier, as soon as the object is built,
 * and delivers it to whatever observer is attached. The fetcher's callback writes guideContent,
 * and its setter pushes the value to the observer. Attaching an observer replays the current
 * value. So an observer set before or after the load still receives the content.
 */
package idpoint.impl_collaboration.guide_browsing

import idpoint.domain.idpoint.IDPointGuideContent
import idpoint.domain_interactor.account_guide.AccountGuideContentFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.Entity
import idpoint.domain_usecase.guide_browsing.GuideBrowsing

/**
 * Вариант использования
 *
 * Просмотр пользовательского соглашения.
 */
class GuideBrowsingCollaboration(
    val guideIdentifier: String,
    accountGuideContentFetchingCtor: (
        identifier: String
    ) -> AccountGuideContentFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
) : GuideBrowsing {

    override val entity: Entity
        get() = Entity.Guide(guideIdentifier)

    /** Содержимое соглашения; до окончания загрузки отсутствует */
    private var guideContent: IDPointGuideContent? = null
        set(value) {
            field = value
            // Every assignment is pushed to the current observer, repeats included; with no
            // observer attached the value is only stored.
            guideContentObserver?.invoke(value)
        }

    override var guideContentObserver: ((guideContent: IDPointGuideContent?) -> Unit)? = null
        set(value) {
            field = value
            // A newly set observer is called at once with the current value, which is null while
            // loading is unfinished, so subscribing late does not miss the content.
            value?.invoke(guideContent)
        }

    /** Получение данных соглашения */
    private val guideContentFetching = accountGuideContentFetchingCtor(guideIdentifier)

    private val infrastructureRepository = infrastructureRepositoryCtor()

    init {
        infrastructureRepository.log("GuideBrowsing: загрузка данных пользовательского соглашения")

        // A null result is replaced by a default-constructed IDPointGuideContent, so null in
        // guideContent only ever means loading has not finished.
        guideContentFetching.fetchContent { content ->
            guideContent = content ?: IDPointGuideContent()
        }
    }

    override fun close() {
        // Only the fetcher is closed; the infrastructure repository is used for one log line in
        // init and is not released here.
        guideContentFetching.close()
    }
}
