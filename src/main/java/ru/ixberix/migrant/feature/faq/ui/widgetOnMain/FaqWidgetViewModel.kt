/*
 * Decides which FAQ questions the main-screen widget shows and reports taps on them to analytics.
 * reInitial reads an authorization flag from the arguments, and getFaqs puts a fixed list into
 * faqList, which starts empty until then. The authorized list also depends on the account level.
 * reportFaqTap picks its analytics event from AuthPrefs at tap time, not from the bundle flag.
 */
package ru.ixberix.migrant.feature.faq.ui.widgetOnMain

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidMainMetrics
import ru.obvera.analytics.metrics.RuidNoAuthMainMetrics

class FaqWidgetViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val profilePrefs: ProfilePrefs,
    private val analyticsManager: AnalyticsManager,
    private val authPrefs: AuthPrefs,
) : BaseViewModel(baseDependencies) {

    private val _faqList = MutableStateFlow<List<FaqWidgetFragment.Questions>>(emptyList())
    val faqList = _faqList

    fun reInitial(args: Bundle) {
        // If the bundle lacks "FAQ_IS_AUTHORED", getBoolean returns false, so the unauthorized
        // list is shown.
        getFaqs(args.getBoolean("FAQ_IS_AUTHORED"))
    }

    private fun getFaqs(authed: Boolean) {
        viewModelScope.launch {
            _faqList.value = when (authed) {
                // Level-20 accounts get three questions; other authorized accounts also get SNILS
                // and VERIFY_ACC, five in all.
                true -> when (profilePrefs.accountLevel.isAccountLvl20()) {
                    true -> listOf(FaqWidgetFragment.Questions.ELECTRONIC_AUTH, FaqWidgetFragment.Questions.ELAP, FaqWidgetFragment.Questions.BIOMETRIA)
                    false -> listOf(FaqWidgetFragment.Questions.ELECTRONIC_AUTH, FaqWidgetFragment.Questions.ELAP, FaqWidgetFragment.Questions.SNILS, FaqWidgetFragment.Questions.VERIFY_ACC, FaqWidgetFragment.Questions.BIOMETRIA)
                }
                false -> listOf(FaqWidgetFragment.Questions.REGISTRATION, FaqWidgetFragment.Questions.VERIFY_ACC, FaqWidgetFragment.Questions.SNILS)
            }
        }
    }

    /**
     * The title is passed unchanged into the event.
     */
    fun reportFaqTap(itemTitle: String){
        if (authPrefs.isAuthorized()){
            analyticsManager.report(RuidMainMetrics.tapMainQuestion(itemTitle))
        } else {
            analyticsManager.report(RuidNoAuthMainMetrics.tapNoAuthMainFaq(itemTitle))
        }
    }
}
