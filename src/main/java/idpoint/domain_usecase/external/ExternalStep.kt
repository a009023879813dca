/*
 * Sealed set of the step values that External passes to stepObserver, so a when over them can be
 * exhaustive; the objects carry no data, and the other types carry one or two fields.
 */
package idpoint.domain_usecase.external

import idpoint.domain.idpoint.IDPointExternalActivity
import kotlin.jvm.JvmInline

sealed interface ExternalStep {
    object InfoFetching : ExternalStep
    object ExternalActivityFetching : ExternalStep
    object ExternalActivityNotAvailabled : ExternalStep
    @JvmInline value class ExternalActivity(
        val activity: IDPointExternalActivity
    ) : ExternalStep
    /**
     * Review and Finished have defaults, so Review() and Finished() are valid without arguments.
     */
    @JvmInline value class Review(val description: String? = null) : ExternalStep
    @JvmInline value class Finished(val loadingInfo: Boolean = false) : ExternalStep
    /**
     * Ready holds two fields, and a JvmInline value class may wrap only one, so it is a data class
     * instead.
     */
    data class Ready(val successfully: Boolean, val command: String?) : ExternalStep
    object Unknown : ExternalStep
}
