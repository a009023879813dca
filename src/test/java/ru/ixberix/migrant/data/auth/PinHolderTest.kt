/*
 * Builds a PinHolder by hand from the modules the app uses: an encrypted DataStore over
 * StreamingCipher, AuthPrefsImpl on that store, and a Crypter over those prefs. A PIN is stored
 * and then checked in turn, showing how the attempts left move on a miss and on a success.
 */
package ru.ixberix.migrant.data.auth

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.ixberix.migrant.data.auth.PinHolder.PinCheckResult.Success
import ru.ixberix.migrant.data.auth.PinHolder.PinCheckResult.WrongCode
import ru.ixberix.migrant.data.auth.di.AuthDataModule
import ru.ixberix.migrant.data.auth.util.Crypter
import ru.ixberix.migrant.data.prefs.di.DataStoreModule
import ru.ixberix.migrant.data.prefs.impl.AuthPrefsImpl
import ru.ixberix.migrant.data.prefs.internal.StreamingCipher
import ru.ixberix.migrant.di.ApplicationModule

/** Checking the PIN: the PIN saved at setup is checked locally, with three attempts that a success renews. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinHolderTest {

    @Test
    fun storedPinIsCheckedWithThreeAttempts() {
        val context = RuntimeEnvironment.getApplication()
        // AuthPrefsImpl and the Crypter share this one store, so check compares against the PIN
        // that store keeps.
        val store = DataStoreModule().provideSensitiveDataStore(context, StreamingCipher)
        val authPrefs = AuthPrefsImpl(store, ApplicationModule().providesAppEnvironmentInfo(context))
        val holder = AuthDataModule.providePinHolder(authPrefs, Crypter(authPrefs))

        assertTrue(holder.isEmpty())
        holder.store(Pin("5829"))
        assertFalse(holder.isEmpty())

        // WrongCode carries the attempts left: the first miss leaves 2 of 3.
        assertEquals(WrongCode(2), holder.check(Pin("5828")))
        assertEquals(Success, holder.check(Pin("5829")))
        // A success renews the count, so the next miss again reports 2.
        assertEquals(WrongCode(2), holder.check(Pin("9285")))
        assertEquals(WrongCode(1), holder.check(Pin("0000")))
        assertEquals(WrongCode(0), holder.check(Pin("1111")))
        // After three misses in a row the count is 0, and a further miss still reports 0 rather
        // than a negative number.
        assertEquals(WrongCode(0), holder.check(Pin("2222")))
    }
}
