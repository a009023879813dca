/*
 * Cancel and refresh default to no-ops, while close, inherited from AutoCloseable, must be
 * implemented.
 */
package idpoint.domain_presentation.common

interface Presenter : AutoCloseable {
    fun cancel() = Unit
    fun refresh() = Unit
}
