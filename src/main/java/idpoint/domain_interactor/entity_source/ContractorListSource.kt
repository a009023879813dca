/*
 * Declares a closeable contractor list with a fetch trigger, a readiness flag and a change
 * callback.
 */
package idpoint.domain_interactor.entity_source

interface ContractorListSource<Item> : AutoCloseable {
    val list: List<Item>

    val isListFetchReady: Boolean

    var listChangedHandler: (() -> Unit)?

    fun fetchList(numberOfPrefetchedItems: Int? = null)
}
