/*
 * Declares an injectable router for the account feature with no dependencies and no methods.
 */
package ru.ixberix.migrant.feature.account

import javax.inject.Inject

class AccountRouter @Inject constructor()
