/*
 * Integrity failures; as Error subclasses, a catch of Exception misses them.
 */
package idpoint.domain_gateway.integrity

sealed class IntegrityError : Error() {

    data object HashCalculatingFailed : IntegrityError()
    data object InvalidOperation : IntegrityError()
    data object RandomGeneratingFailed : IntegrityError()

}
