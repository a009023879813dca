/*
 * Declares a presenter with a single action that resets onboarding.
 */
package idpoint.domain_usecase.develop

import idpoint.domain_presentation.common.EntityPresenter

interface Develop : EntityPresenter {
    fun resetOnboarding()
}
