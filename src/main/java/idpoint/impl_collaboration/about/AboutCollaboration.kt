/*
 * Keeps a cached list of user guides for the About screen and passes it to whatever observer is
 * set. Construction builds both interactors, subscribes to the repository's user-guide updates and
 * starts a fetch with silent error handling. The fetch callback is empty, so the cache changes
 * only through repository updates arriving in setUserGuides. close releases the fetcher and the
 * subscription.
 */
package idpoint.impl_collaboration.about

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain_interactor.account_guide.AccountGuidesFetching
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_presentation.common.Entity
import idpoint.domain_usecase.about.About

/**
 * Реализация "About" с использованием колабораций
 */
class AboutCollaboration (
    accountGuidesFetchingCtor: () -> AccountGuidesFetching,
    persistenceRepositoryCtor: () -> PersistenceRepository
): About
{
    ////////////////
    // Наблюдение //
    ////////////////

    override var userGuidesObserver: ((List<IDPointGuide>?) -> Unit)? = null
        set(value) {
            field = value
            // A newly set observer gets the current cached list at once, which is null until the
            // repository has reported.
            field?.invoke(userGuides)
        }

    ///////////
    // Свойства
    //

    override val entity: Entity
        get() = Entity.About

    //////////////
    // Переменные
    //

    private val accountGuidesFetching: AccountGuidesFetching
    private val persistenceRepository: PersistenceRepository

    private val userGuidesObserverObject: AutoCloseable

    private var userGuides: List<IDPointGuide>? = null

    /////////////////////////
    // Методы
    //

    init {
        accountGuidesFetching = accountGuidesFetchingCtor()
        accountGuidesFetching.isSilentErrorHandling = true
        persistenceRepository = persistenceRepositoryCtor()
        // The returned handle is the only way to end this subscription.
        userGuidesObserverObject = persistenceRepository.addUserGuidesObserver {
            setUserGuides(it)
        }
        accountGuidesFetching.fetchGuides { }
    }

    private fun setUserGuides (value: List<IDPointGuide>?) {
        userGuides = value
        userGuidesObserver?.invoke(userGuides)
    }

    override fun close() {
        accountGuidesFetching.close()
        userGuidesObserverObject.close()
    }

    override fun refresh() {
        // Skipping while a fetch is active avoids overlapping requests.
        if (!accountGuidesFetching.isActive)
            accountGuidesFetching.fetchGuides { }
    }
}
