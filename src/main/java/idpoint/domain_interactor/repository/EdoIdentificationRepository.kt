package idpoint.domain_interactor.repository

interface EdoIdentificationRepository {
    /**
     * The handler takes a String?, the same type setEdoIdentificationAuthToken accepts.
     */
    fun addEdoIdentificationObserver(handler: (String?) -> Unit): AutoCloseable
    fun setEdoIdentificationAuthToken(newValue: String?)
}
