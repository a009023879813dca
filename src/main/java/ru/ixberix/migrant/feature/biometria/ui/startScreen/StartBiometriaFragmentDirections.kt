package ru.ixberix.migrant.feature.biometria.ui.startScreen

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.biometria.NavBiometriaDirections
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

/**
 * Private constructor: the class is never created and only groups the companion functions.
 */
class StartBiometriaFragmentDirections private constructor() {
   /**
    * Every function here hands its arguments unchanged to the matching action in
    * NavBiometriaDirections. Keep the parameter order and the defaults the same as that action's.
    */
   companion object {
      /**
       * Both result actions take the same BiometriaWorkflowParams. Only the destination screen
       * differs.
       */
      fun actionToBiometriaDocumentScanResult(
         SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams
      ): NavDirections = NavBiometriaDirections.actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

      /**
       * Same parameter type as actionToBiometriaDocumentScanResult, so the two are easy to swap by
       * mistake.
       */
      fun actionToBiometriaSelfieResult(
         SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams
      ): NavDirections = NavBiometriaDirections.actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

      /**
       * Переход на экран для создания селфи
       */
      fun actionToSelfieCreation(
         forceCloseCurrentScreen: Boolean = false
      ): NavDirections = NavBiometriaDirections.actionToSelfieCreation(forceCloseCurrentScreen)

      /**
       * Переход на экран сканирования документа для ЕБС
       */
      fun actionToDocumentCreation(): NavDirections = NavBiometriaDirections.actionToDocumentCreation()

      /**
       * Переход на начальный экран селфи с элементом биометрии
       */
      fun actionToSelfieInitial(
         bioElement: BiometriaElement?,
         isFromMain: Boolean = false
      ): NavDirections = NavBiometriaDirections.actionToSelfieInitial(bioElement, isFromMain)

      /**
       * Переход на начальный экран записи голоса
       */
      fun actionToVoiceInitial(): NavDirections = NavBiometriaDirections.actionToVoiceInitial()

      /**
       * Переход на экран записи голоса
       */
      fun actionToVoiceRecording(): NavDirections = NavBiometriaDirections.actionToVoiceRecording()

      /**
       * Переход на экран требований для селфи
       */
      fun actionToSelfieRequirements(): NavDirections = NavBiometriaDirections.actionToSelfieRequirements()

      /**
       * Переход на экран описания документа для сканирования
       */
      fun actionToDocumentScanInfo(): NavDirections = NavBiometriaDirections.actionToDocumentScanInfo()

      /**
       * Переход на экран описания требований к сканируемому документу
       */
      fun actionToDocumentRequirements(): NavDirections = NavBiometriaDirections.actionToDocumentRequirements()
   }
}
