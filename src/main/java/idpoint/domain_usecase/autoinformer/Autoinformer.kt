/*
 * Closeable contract to request a call and report its state to one observer.
 */
package idpoint.domain_usecase.autoinformer

interface Autoinformer : AutoCloseable {
    fun requestCall()
    var stateObserver: ((AutoinformerState) -> Unit)?
}
