/*
 * Drives the start screen of biometric registration. reInit reads the from-main flag and loads the
 * user's biometrics through GetUserBiometriaUseCase. A failed load emits ServerFailure, marked for
 * the main screen after repeated errors or HTTP 403. A successful load keeps the active elements
 * and picks the latest one. It then either routes straight to the selfie screen (short flow) or
 * emits ShowStartBio. State passes through a UDFDelegateImpl, and analytics events are reported
 * along the way.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.biometria.extentions.showStartCloseAlertDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.startScreen.StartBiometriaViewModel.SelfieVerificationState.Loading
import ru.ixberix.migrant.feature.biometria.ui.startScreen.StartBiometriaViewModel.SelfieVerificationState.ServerFailure
import ru.ixberix.migrant.feature.biometria.ui.startScreen.StartBiometriaViewModel.SelfieVerificationState.ShowStartBio
import ru.ixberix.migrant.feature.biometria.usecase.GetUserBiometriaUseCase
import ru.ixberix.migrant.utils.extensions.convertStringToDate
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.ixberix.migrant.utils.udf.UIStateBase
import ru.obvera.analytics.metrics.Ruid_bioMetrics

class StartBiometriaViewModel @Inject constructor(
   baseDependencies: BaseDependencies,
   private val router: BiometriaRouter,
   private val verificationBioUseCase: GetUserBiometriaUseCase,
   private val authPrefs: AuthPrefs

) : BaseViewModel(baseDependencies),
   Dialogable,
   UDFDelegate<StartBiometriaViewModel.SelfieVerificationState> {

   private var isFromMain: Boolean = false

   // Активен ли Short flow
   var isShortFlow: Boolean = false

   // Элемент биометрии
   var bioElement: BiometriaElement? = null

   /**
    * Every re-init reports the open event and starts a new load. getBoolean gives false when the
    * key is absent.
    */
   override fun reInit(args: Bundle) {
      report(Ruid_bioMetrics.openScreenBioRegistration())
      isFromMain = args.getBoolean(BiometriaScreenKeys.IS_FROM_MAIN_TO_BIOMETRIA_KEY)
      processBiometria()
   }

   /**
    * Starts in Loading, so the UI shows progress before the first result arrives.
    */
   private val udfDelegate = UDFDelegateImpl<SelfieVerificationState>(
      initialState = Loading
   )

   /**
    * ServerFailure.isToMain tells the UI whether to send the user to the main screen instead of
    * offering a retry.
    */
   sealed interface SelfieVerificationState : UIStateBase {
      data object Loading : SelfieVerificationState
      data class ServerFailure(val isToMain: Boolean = false) : SelfieVerificationState
      data object ShowStartBio: SelfieVerificationState
   }

   /**
    * Загрузка биометрии пользователя и выбор сценария
    */
   fun processBiometria(isRefresh: Boolean = false) {
      // isRefresh is true only for a retry tap, which gets its own analytics event.
      if (isRefresh) {
         report(Ruid_bioMetrics.tapBioRegistrationErrorRepeat())
      }
      viewModelScope.launch {
         // Loading is emitted again on every call, so a retry shows progress again.
         emitState(Loading)
         val result = verificationBioUseCase(authPrefs.userId)
         result.exceptionOrNull()?.let { error ->
            report(Ruid_bioMetrics.eventVerificationResult(false))
            // The counter grows before the check, so the fourth failure is the first that reaches
            // 4.
            errorTries++
            // Начиная с четвёртой ошибки подряд отправляем на главный экран
            val isToMain =
               errorTries >= 4
                       || (error as? ApiException.ServerError)?.httpCode == 403
            // isToMain is true when errorTries is at least 4, or when the server answers HTTP
            // 403, whatever the count.
            emitState(ServerFailure(isToMain))
         } ?: run {
            report(Ruid_bioMetrics.eventVerificationResult(true))
            // Only elements whose status equals BIO_STATUS_A count as active.
            val allActiveElements = result.getOrThrow().elements
               .filter { it.status == BIO_STATUS_A }
            val dates = allActiveElements.map {
               it.expOn
            }

            // Первая дата истечения, которая позже сохранённой lastElapDataIn
            val currentDate = dates.firstOrNull {
               // Takes the first date, in list order, that is later than the stored
               // lastElapDataIn. For example, with dates D1 and D2 where only D2 is later,
               // currentDate is D2. With no active elements, or none later, it is null.
               convertStringToDate(it, false) > convertStringToDate(authPrefs.lastElapDataIn, false)
            }
            // Short flow holds only when some active element expires after the stored date.
            isShortFlow = !currentDate.isNullOrBlank()

            // Элемент с самой поздней датой истечения
            bioElement = allActiveElements.takeIf { it.isNotEmpty() }?.maxBy { convertStringToDate(it.expOn, false) }

            // In short flow the start screen is skipped and the user goes straight to selfie.
            if (isShortFlow) {
               report(Ruid_bioMetrics.conditionHasBio())
               toSelfieInitial()
            } else {
               emitState(ShowStartBio)
            }
         }
      }
   }

   /**
    * Завершает флоу биометрии
    */
   fun close(isFromError: Boolean = false) {
       // The error-screen tap event is reported only when closing from the failure state.
       if (isFromError) {
           report(Ruid_bioMetrics.tapBioRegistrationErrorOnmain())
       }
       router.finish()
   }

   fun conditionPermissionMicro() = report(Ruid_bioMetrics.conditionPermissionMicro())
   fun conditionPermissionCamera() = report(Ruid_bioMetrics.conditionPermissionCamera())

   /**
    * Переход на экран селфи
    */
   fun toSelfieInitial() {
      // Sends the current isShortFlow and bioElement. Before processBiometria succeeds, these are
      // still false and null.
      conditionPermissionMicro()
      router.toSelfieInitial(
         isShortFlow = isShortFlow,
         biometriaElement = bioElement
      )
   }

   /**
    * UDFDelegate members forward to udfDelegate, so state lives in one place.
    */
   override fun SelfieVerificationState.emit() = with(udfDelegate) { this@emit.emit() }

   override fun emitState(newState: SelfieVerificationState) = udfDelegate.emitState(newState)

   override val uiState get() = udfDelegate.uiState

   override val currentState: SelfieVerificationState get() = udfDelegate.currentState

   /**
    * The positive button closes the flow without the error event; the negative button does
    * nothing.
    */
   fun showStartAlertDialog(localizedStrings: LocalizedStrings?) {
      showAlertDialog(config = showStartCloseAlertDialog(
         localizedStrings = localizedStrings,
         onPositiveClickListener = { close() },
         onNegativeClickListener = {}
      ))
   }

    /**
     * Analytics only: reports the register tap.
     */
    fun tapBioRegistrationRegister() {
        report(Ruid_bioMetrics.tapBioRegistrationRegister())
    }

    /**
     * Analytics only: reports the reason tap.
     */
    fun tapBioRegistrationReason() {
        report(Ruid_bioMetrics.tapBioRegistrationReason())
    }

   companion object{
      /**
       * The status value that marks an element as active in processBiometria's filter.
       */
      const val BIO_STATUS_A = "A"
   }

}
