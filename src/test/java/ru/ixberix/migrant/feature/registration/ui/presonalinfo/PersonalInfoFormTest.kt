/*
 * Plain JVM tests of PersonalInfoForm. They build forms either with chained updateField calls or
 * from a saved PersonalInfoDomainModel, then check isValid and the normalized field values.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.ixberix.migrant.feature.registration.domain.models.Gender
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.feature.registration.ui.presonalinfo.PersonalInfoForm.Field

/** Self-registration, personal data: required fields, the birthday window, and saved data read back. */
class PersonalInfoFormTest {

    /**
     * Renders a date as the eight digits a user types, day, month and year with no separators.
     */
    private fun typed(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("ddMMyyyy"))

    @Test
    fun requiredFieldsAndBirthday() {
        val blank = PersonalInfoForm()
        assertFalse(blank.isValid())

        val form = blank
            .updateField(Field.Surname, "ivanova")
            .updateField(Field.Name, "aziza")
            .updateField(Field.Email, "aziza@mail.example.ru")
            .updateField(Field.Gender, "female")
            .updateField(Field.Birthday, "15041990")
        assertTrue(form.isValid())   // patronymic may stay empty
        // Typed lower-case text is expected back in upper case, and the digits typed for the
        // birthday are expected back as dd.MM.yyyy.
        assertEquals("IVANOVA", form.fields[Field.Surname]!!.value)
        assertEquals("15.04.1990", form.fields[Field.Birthday]!!.value)

        val today = LocalDate.now()
        // These must fail: today, tomorrow, a date below the window's lower bound, and a day that
        // does not exist in its month.
        listOf(typed(today), typed(today.plusDays(1)), "31121899", "30021990")
            .forEach { assertFalse(it, form.updateField(Field.Birthday, it).isValid()) }
        // Both ends of the window are accepted: its earliest day and yesterday.
        assertTrue(form.updateField(Field.Birthday, "01011900").isValid())
        assertTrue(form.updateField(Field.Birthday, typed(today.minusDays(1))).isValid())
        assertFalse(form.updateField(Field.Gender, "other").isValid())
        assertFalse(form.updateField(Field.Name, "").isValid())
    }

    @Test
    fun savedDataIsReadBackValid() {
        val saved = PersonalInfoDomainModel("IVANOVA", "AZIZA", "", "15.04.1990", "aziza@mail.example.ru", Gender.Female)
        val form = PersonalInfoForm(saved)
        assertTrue(form.isValid())
        assertEquals("15.04.1990", form.fields[Field.Birthday]!!.value)
        // A null saved model yields a form that is not valid.
        assertFalse(PersonalInfoForm(null).isValid())
    }
}
