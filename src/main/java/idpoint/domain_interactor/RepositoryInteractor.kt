package idpoint.domain_interactor

/**
 * Marker interface for repository tasks.
 * */
interface RepositoryInteractor {

}
