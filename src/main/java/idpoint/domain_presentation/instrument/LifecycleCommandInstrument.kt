/*
 * Declares session commands. Only forceEdoAuthorization returns a result, a Boolean.
 */
package idpoint.domain_presentation.instrument

interface LifecycleCommandInstrument {
    fun logout()
    fun signout()
    fun edoUnathorization()
    fun forceEdoAuthorization(): Boolean
}
