/*
 * Sets up a three-page plain onboarding carousel with fixed pictures, titles and details, and
 * keeps an optional PageModel in step with the carousel's current page in both directions.
 * Assigning pageModel moves the carousel to the stored page, and each page change reported by the
 * base view is written back into the model. skippingHandler is only another name for the inherited
 * buttonHandler, so the start button and skipping share one callback. The view asks for no
 * navigation bar.
 */
package idpoint.impl_window.common.view.onboarding

import android.content.Context
import idpoint.impl_window.common.common.PageModel
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.plain_onboarding.PlainOnboardingPage
import idpoint.impl_window.common.plain_onboarding.PlainOnboardingPicture
import idpoint.impl_window.common.plain_onboarding.PlainOnboardingView
import iit.trustx.common.NavigationBarAppearance
import iit.trustx.common.NavigationBarOwner

internal class ModernOnboardingView(context : Context) :
    PlainOnboardingView(context),
    NavigationBarOwner {

    init {
        pages = listOf(
            PlainOnboardingPage(
                picture = PlainOnboardingPicture.APPLICATION,
                title = T("Активируйте приложение"),
                details = T("Пройдите идентификацию любым из доступных способов"),
            ),
            PlainOnboardingPage(
                picture = PlainOnboardingPicture.CERTIFICATE,
                title = T("Получите сертификат цифровой подписи"),
                details = T("Самый быстрый и безопасный способ подписания документов онлайн"),
            ),
            PlainOnboardingPage(
                picture = PlainOnboardingPicture.SIGNATURE,
                title = T("Подписывайте документы прямо в приложении"),
                details = T("Экономьте драгоценное время и сосредоточтесь на том, что действительно важно"),
            ),
        )
        buttonTitle = T("Приступить")
        // The safe call means page changes are simply not recorded while no model is attached.
        currentPageDidChangeHandler = {
            pageModel?.page = currentPage
        }
    }

    /**
     * A getter with no field, so NONE is returned on every read.
     */
    override val navigationBarAppearance: NavigationBarAppearance get() = NavigationBarAppearance.NONE

    /**
     * Has no storage of its own: reading or writing it goes straight to buttonHandler, so setting
     * either one replaces the other.
     */
    var skippingHandler : (() -> Unit)?
        get() = buttonHandler
        set(value) {
            buttonHandler = value
        }

    /**
     * With a model whose page is 2, the carousel opens on the third page (SIGNATURE).
     */
    var pageModel : PageModel? = null
        set(value) {
            // The field is stored before currentPage changes, so any page-change callback raised
            // by that assignment writes into the new model rather than the previous one.
            field = value
            // Restore the page remembered by the model, or start from the first one
            currentPage = value?.page ?: 0
        }
}
