package ru.ixberix.migrant.utils.extensions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** toMask: input longer than the mask keeps all its characters after the masked part. */
@RunWith(RobolectricTestRunner::class)
class StringMaskTest {
    @Test
    fun inputLongerThanAMaskWithLiteralsKeepsItsTail() {
        assertEquals("+7 (912) 345-67-8901", "912345678901".toMask("+7 (###) ###-##-##"))
        assertEquals("12-34567", "1234567".toMask("##-##"))
    }
}
