/*
 * Drives the kid-too-small screen, which has two variants picked by a finish type taken from the
 * navigation arguments. The type starts as "TooSmallType" until reInit replaces it. Each click
 * handler reports an analytics event chosen by that type, then hands off to the child-flow
 * interactor. Continue and add-another run inside viewModelScope. The app bar state is refreshed
 * both on reInit and on a language change.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowRouter
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics

class KidTooSmallViewModel @Inject constructor(
  baseDependencies: BaseDependencies,
  private val router: ChildFlowRouter,
  private val interactor: ChildFlowInteractor,
  @OnlyTitleAppBar
  private val appBarDelegate: TopAppBarDelegate
) :
  BaseViewModel(baseDependencies),
  TopAppBarDelegate by appBarDelegate,
  UDFDelegate<KidTooSmallUIState> by UDFDelegateImpl<KidTooSmallUIState>(KidTooSmallUIState.Initial) {

  /**
   * Only an exact match with "TooSmallType" selects the default events; any other value, including
   * "", selects the Rf events.
   */
  var type: String = "TooSmallType"

  override fun reInit(args: Bundle) {
    super.reInit(args)
    val finishType = args.getString("FINISH_TYPE_KEY", "TooSmallType")

    // The Bundle default already covers a missing key, so the elvis only satisfies the nullable
    // type. A stored empty string passes through unchanged.
    type = finishType ?: "TooSmallType"
    updateAppBarState()
  }

  override fun languageChanged() {
    super.languageChanged()
    // Rebuilding the app bar after a language change picks up the title in the new language.
    updateAppBarState()
  }

  fun clickContinue() {
    if (type == "TooSmallType") {
      baseDependencies.analyticManager.report(RuidElapMetrics.tapDontAddKidNext())
    } else {
      baseDependencies.analyticManager.report(RuidElapMetrics.tapKidRfNext())
    }
    // Because the call is launched in viewModelScope, it is cancelled if the ViewModel is cleared
    // before the call completes.
    viewModelScope.launch {
      interactor.finish()
    }
  }

  fun clickAddAnother() {
    if (type == "TooSmallType") {
      baseDependencies.analyticManager.report(RuidElapMetrics.tapDontAddAnotherKid())
    } else {
      baseDependencies.analyticManager.report(RuidElapMetrics.tapKidRfAddAnotherKid())
    }
    viewModelScope.launch {
      // Passes the interactor's own tripId back to it when starting the next child flow.
      interactor.startAnotherChildFlow(interactor.tripId)
    }
  }

  fun goBack() {
    // Unlike the click handlers, this call runs directly and reports no analytics event.
    interactor.goBack()
  }

  /**
   * These open-screen events do not check type; the caller picks which of the two to invoke.
   */
  fun openScreenKidTooSmall() {
    baseDependencies.analyticManager.report(RuidElapMetrics.openScreenDontAddKid())
  }

  fun openScreenKidRf() {
    baseDependencies.analyticManager.report(RuidElapMetrics.openScreenKidRf())
  }
}
