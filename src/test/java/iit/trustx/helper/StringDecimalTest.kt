/*
 * Checks that decimal counts written with a comma are accepted and parsed, and that a number
 * formatted under the Russian locale parses back to the same value.
 */
package iit.trustx.helper

import android.app.Application
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The count of a document form's product row: what its field lets through, and what it reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringDecimalTest {

    private val defaultLocale = Locale.getDefault()

    /**
     * Restores the process-wide default locale, which the second test changes.
     */
    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun countTypedWithCommaIsRead() {
        assertTrue("2,5".isSuitableForDecimal())
        assertEquals(2.5, "2,5".toDecimalOrNull())
    }

    @Test
    fun countShownInRussianIsReadBack() {
        Locale.setDefault(Locale("ru", "RU"))
        val shown = 2.25.toDecimalString()

        // The Russian locale uses a comma as the decimal separator.
        assertEquals("2,25", shown)
        assertEquals(2.25, shown.toDecimalOrNull())
    }
}
