/*
 * Keeps push token data in the persistent preference store through delegated properties, so
 * reading or assigning a property goes through its prefixed key; tokenState falls back to
 * PushTokenState.Empty.
 */
package ru.ixberix.migrant.core.push.internal

import javax.inject.Inject
import ru.ixberix.migrant.core.push.PushTokenState
import ru.ixberix.migrant.data.prefs.di.PersistentDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.enum
import ru.ixberix.migrant.data.prefs.internal.int
import ru.ixberix.migrant.data.prefs.internal.string

class PushTokenPrefs @Inject constructor(@PersistentDataStore private val dataStore: PrefsDataStore) {

	var tokenState by dataStore.enum("$PREFIX:tokenState", defValue = PushTokenState.Empty)

	var pendingToken by dataStore.string("$PREFIX:pendingToken")

	/**
	 * @see [tokenState]
	 */
	var epguTokenId by dataStore.int("$PREFIX:epguTokenId")

	private companion object {
		// Changing this prefix renames every key, so values saved under the old keys are no longer
		// read.
		const val PREFIX = "PushToken"
	}
}
