package ru.ixberix.migrant.feature.biometria.ui.startScreen

/**
 * Состояние показа данных пользователя передаваемых в ЕБС
 */
@Suppress("EnumEntryName")
enum class BiometricaInfoDataState {
   /**
    * Which part of the user's data sent to the biometric system is shown. BiometricaStep carries
    * it between screens.
    */
   Selfie,
   Document,
   Voice
}
