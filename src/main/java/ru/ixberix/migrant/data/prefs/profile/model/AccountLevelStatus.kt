/*
 * Lists the states an account-level check can be in and sorts some of them into the 10, 15, 20 and
 * kid levels. The in-progress, check-failed, unknown-document and network-error states belong to
 * no level, so all four predicates return false for them.
 */
package ru.ixberix.migrant.data.prefs.profile.model

enum class AccountLevelStatus {
    ReadyForCheck,
    ReadyForComplete,
    SnilsCheckInProgress,
    SnilsCheckFailed,
    DulCheckInProgress,
    DulCheckFailed,
    UnknownDocument,
    KidUz,
    Completed,
    Failed,
    OtherAL10,
    OtherAL15,
    OtherAL20,
    NetworkErrorState,
    UnknownState,
    ;

    /**
     * Failed and UnknownState also count as level 10.
     */
    fun isAccountLevel10(): Boolean = this in listOf(ReadyForCheck, Failed, OtherAL10, UnknownState)
    fun isAccountLevel15(): Boolean = this in listOf(ReadyForComplete, OtherAL15)
    fun isAccountLevel20(): Boolean = this in listOf(Completed, OtherAL20)
    fun isAccountLevelKid(): Boolean = this == KidUz

    companion object {
        val ACCOUNT_LEVEL_10 = "al10"
        val ACCOUNT_LEVEL_15 = "al15"
        val ACCOUNT_LEVEL_20 = "al20"
        val ACCOUNT_LEVEL_KD = "KD"
    }
}
