/*
 * Sealed substates nested in CombainStep.External: Activity wraps one IDPointExternalActivity,
 * while InfoFetching and ActivityNotAvailabled carry no data.
 */
package idpoint.domain_usecase.combain

import idpoint.domain.idpoint.IDPointExternalActivity

sealed interface CombainExternalSubstep {
    @JvmInline
    value class Activity(val activity: IDPointExternalActivity) : CombainExternalSubstep
    data object InfoFetching : CombainExternalSubstep
    data object ActivityNotAvailabled : CombainExternalSubstep
}
