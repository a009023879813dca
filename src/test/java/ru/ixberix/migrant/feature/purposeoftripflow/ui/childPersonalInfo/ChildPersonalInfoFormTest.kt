package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo.ChildPersonalInfoForm.Field

/** A child's personal data: name and surname required, born before today and less than 17 years ago, gender. */
class ChildPersonalInfoFormTest {

    private fun born(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("ddMMyyyy"))

    @Test
    fun aChildOver17IsRefused() {
        val form = ChildPersonalInfoForm()
            .updateField(Field.Surname, "karimova")
            .updateField(Field.Name, "malika")
            .updateField(Field.Birthday, born(LocalDate.now().minusYears(5)))
            .updateField(Field.Gender, "female")
        assertTrue(form.isValid)
        assertEquals(FormFieldState.Valid("KARIMOVA"), form.fields[Field.Surname])

        fun birthdayAccepted(date: LocalDate) = form.updateField(Field.Birthday, born(date)).isValid
        assertTrue(birthdayAccepted(LocalDate.now().minusDays(1)))
        assertFalse(birthdayAccepted(LocalDate.now()))                      // the code wants a day before today
        assertTrue(birthdayAccepted(LocalDate.now().minusYears(17).plusDays(2)))
        assertFalse(birthdayAccepted(LocalDate.now().minusYears(17).plusDays(1))) // the code's bound is exclusive
        assertFalse(birthdayAccepted(LocalDate.now().minusYears(17)))       // 17 years old: refused
        assertFalse(birthdayAccepted(LocalDate.now().plusDays(1)))          // not born yet
        assertFalse(form.updateField(Field.Name, "").isValid)               // empty name: a checked mistake
        assertFalse(ChildPersonalInfoForm().updateField(Field.Surname, "karimova").isValid)
    }
}
