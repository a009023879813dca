/*
 * Maps each account state to a fixed Level, and several states share one, so the level alone
 * cannot tell those states apart.
 */
package ru.ixberix.migrant.data.prefs.model

sealed class AccountLevelDomainModel(val level: Level) {
    object Unknown : AccountLevelDomainModel(Level.Level10)
    object Simple : AccountLevelDomainModel(Level.Level10)
    object Standart : AccountLevelDomainModel(Level.Level15)
    object PersonConfirmationFailed : AccountLevelDomainModel(Level.Level15)
    object Confirmed : AccountLevelDomainModel(Level.Level20)
}
