/*
 * Pairs each confirmation status with the string resource for its label. Predicates sort the
 * statuses into levels 10, 15, 20 and the kid group. mainProfileStatus and mainDocStatus turn the
 * plain KD status into a concrete status based on age and a trusted flag. Every other status
 * passes through them unchanged.
 */
package ru.ixberix.migrant.data.prefs.profile.model

import androidx.annotation.StringRes
import ru.ixberix.migrant.data.prefs.R

/**
 * Статусы подтверждения достоверности. Текущий статус подтверждения профиля и документа,
 * используемого для регистрации.
 */
enum class RegCtxCfmSte(
    @StringRes val resId: Int) {
    PS(R.string.profile_account_simplified),
    KD(R.string.profile_account_kid),
    PR(R.string.profile_account_simplified_ready_to_confirm),
    PVF(R.string.profile_account_verification_failed),
    PVG(R.string.profile_account_verification_failed),
    PCF(R.string.profile_account_standard_confirmation_failed),
    PVD(R.string.profile_account_standard),
    PCD(R.string.profile_account_confirmed),
    KD0(R.string.profile_account_kid),
    KD10(R.string.profile_account_kid),
    KD20(R.string.profile_account_kid),
    ;

    fun isWaitConfirmDoc(): Boolean = this in listOf(PS, PR)
    fun isAccountLvl10(): Boolean = this in listOf(PS, PR, PVF, PVG)
    fun isAccountLvl15(): Boolean = this in listOf(PCF, PVD)
    fun isAccountLvl20(): Boolean = this == PCD
    fun isAccountLvlKD0(): Boolean = this == KD0
    fun isAccountLvlKD10(): Boolean = this == KD10
    fun isAccountLvlKD20(): Boolean = this == KD20
    /**
     * A status counts as passport level for PCD or KD20 only.
     */
    fun isAccountLvlPassport(): Boolean = isAccountLvl20() || isAccountLvlKD20()
    /**
     * Plain KD counts as kid here, along with KD0, KD10 and KD20.
     */
    fun isAccountMainKD(): Boolean = this in listOf(KD0, KD20, KD, KD10)
    fun isKd0OrKd20(): Boolean = this in listOf(KD0, KD20)
    /**
     * Examples: PCD is available at any age. KD10 is available at age 6 but not at age 5. PVD is
     * never available.
     */
    fun gtoAvailable(age: Int) = isAccountLvl20() || (isAccountMainKD() && age >= GTO_KID_AGE)

    /**
     * Each current status falls into exactly one group, so no status reaches the else branch.
     */
    fun getAccountLvlText(): String =
        when {
            isAccountLvl10() -> "AL10"
            isAccountLvl15() -> "AL15"
            isAccountLvl20() -> "AL20"
            isAccountMainKD() -> "KD"
            else -> ""
        }

    /**
     * The range is inclusive. KD at age 15 becomes PCD when trusted and PS when untrusted. KD at
     * age 13 or 18 stays KD.
     */
    fun mainProfileStatus(trusted: Boolean, age: Int): RegCtxCfmSte {
        return when {
            this == KD && age in KID_AGE..TEEN_AGE && trusted -> PCD
            this == KD && age in KID_AGE..TEEN_AGE && !trusted -> PS
            else -> this
        }
    }

    /**
     * KD at age 16 becomes KD10 when untrusted and KD20 when trusted. KD at age 10 becomes KD0
     * either way. KD at age 18 stays KD.
     */
    fun mainDocStatus(trusted: Boolean, age: Int): RegCtxCfmSte {
        return when {
            this == KD && age in KID_AGE..TEEN_AGE && !trusted -> KD10
            this == KD && age in KID_AGE..TEEN_AGE && trusted -> KD20
            this == KD && age < KID_AGE -> KD0
            else -> this
        }
    }

    companion object {
        private const val KID_AGE = 14 // 14 ЛЕТ
        private const val TEEN_AGE = 17 // 17 ЛЕТ
        private const val GTO_KID_AGE = 6 // 6 ЛЕТ
    }
}
