/*
 * Wires a four-page liquid onboarding in the same way as the plain variant: skippingHandler
 * aliases buttonHandler, and pageModel and currentPage are kept in step in both directions. These
 * pages carry titles only, and the first page has no picture; its title comes from
 * onboardingLeadPageTitle and may be null. Because of that extra lead page, page indices are
 * shifted by one against the plain variant. For example, a stored page 1 shows APPLICATION here
 * but CERTIFICATE there.
 */
package idpoint.impl_window.common.view.onboarding

import android.content.Context
import idpoint.impl_window.common.common.PageModel
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.liquid_onboarding.LiquidOnboardingPage
import idpoint.impl_window.common.liquid_onboarding.LiquidOnboardingPicture
import idpoint.impl_window.common.liquid_onboarding.LiquidOnboardingView
import iit.trustx.common.NavigationBarAppearance
import iit.trustx.common.NavigationBarOwner

internal class StandardOnboardingView(context : Context) :
    LiquidOnboardingView(context),
    NavigationBarOwner {

    init {
        pages = listOf(
            LiquidOnboardingPage(
                title = context.onboardingLeadPageTitle,
            ),
            LiquidOnboardingPage(
                picture = LiquidOnboardingPicture.APPLICATION,
                title = T("Активируйте приложение"),
            ),
            LiquidOnboardingPage(
                picture = LiquidOnboardingPicture.CERTIFICATE,
                title = T("Получите сертификат цифровой подписи"),
            ),
            LiquidOnboardingPage(
                picture = LiquidOnboardingPicture.SIGNATURE,
                title = T("Подписывайте документы прямо в приложении"),
            ),
        )
        buttonTitle = T("Приступить")
        currentPageDidChangeHandler = {
            pageModel?.page = currentPage
        }
    }

    override val navigationBarAppearance: NavigationBarAppearance get() = NavigationBarAppearance.NONE

    var skippingHandler : (() -> Unit)?
        get() = buttonHandler
        set(value) {
            buttonHandler = value
        }

    /**
     * A null model resets the carousel to the lead page at index 0.
     */
    var pageModel : PageModel? = null
        set(value) {
            field = value
            // Restore the page remembered by the model, or start from the first one
            currentPage = value?.page ?: 0
        }
}
