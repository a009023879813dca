package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates.TripDatesForm.Field

/** Trip dates: entry within 90 days from today, exit on or after the entry. */
class TripDatesFormTest {

    private fun inDays(days: Long) = LocalDate.now().plusDays(days)
    private fun typed(days: Long) = inDays(days).format(DateTimeFormatter.ofPattern("ddMMyyyy"))
    private fun shown(days: Long) = inDays(days).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    @Test
    fun entryWindowAndExitAfterEntry() {
        assertFalse(TripDatesForm().isValid())

        val form = TripDatesForm().updateField(Field.InDate, typed(10)).updateField(Field.OutDate, typed(20))
        assertTrue(form.isValid())
        assertEquals(shown(10) to shown(20), form.toDomainModel())

        assertTrue(form.updateField(Field.OutDate, typed(10)).isValid())   // leaving the same day
        val exitFirst = form.updateField(Field.OutDate, typed(5))
        assertFalse(exitFirst.isValid())
        assertNull(exitFirst.toDomainModel())
        assertTrue(exitFirst.updateField(Field.InDate, typed(3)).isValid())   // an earlier entry clears it

        // Only the InDate field's own state is read, so an entry after the day-20 exit, such as
        // day 90, still counts as accepted.
        fun entryAccepted(days: Long) = form.updateField(Field.InDate, typed(days)).fields[Field.InDate]!!.isValid()
        assertTrue(entryAccepted(0))
        // Day 90 is the last day accepted; day 91 and yesterday are refused.
        assertTrue(entryAccepted(90))
        assertFalse(entryAccepted(91))
        assertFalse(entryAccepted(-1))
    }
}
