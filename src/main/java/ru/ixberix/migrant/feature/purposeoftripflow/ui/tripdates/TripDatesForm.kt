/*
 * Holds the validation state of an in date and an out date typed as text, each run through its own
 * filter, validate and format pipeline from formFieldMap. The form is immutable: updateField
 * reprocesses one field, then validateDates checks the out date against the in date, and a new
 * form is returned. When the in date is valid and parses, the out date is reprocessed so it must
 * come after it. When the in date is an Error, a DateAfterValidatorError on the out date is
 * cleared.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates

import java.time.LocalDate

import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.core.validations.filter.FilterMaxLength
import ru.ixberix.migrant.core.validations.filter.FilterOnlyDigits
import ru.ixberix.migrant.core.validations.formatter.DateFormatter
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidator
import ru.ixberix.migrant.core.validations.validator.DateAfterValidator
import ru.ixberix.migrant.core.validations.validator.DateAfterValidatorError
import ru.ixberix.migrant.core.validations.validator.RangeDateValidator

/**
 * Форма выбора дат поездки.
 **/
class TripDatesForm private constructor(
        val fields: Map<FormFieldMarker, ValidationResult>
) {
    /**
     * Each formFieldMap entry is processed once, and any key other than InDate gets outDate. No
     * cross-date check runs here; it first happens in updateField.
     */
    constructor(inDate : String = "", outDate: String = "")
        : this(formFieldMap
                .map { entry ->
                    entry.key to if (entry.key == Field.InDate) entry.value.process(inDate)
                    else entry.value.process(outDate)
                }
                .toMap())

    /**
     * Returns this unchanged when the marker is unknown to formFieldMap or has no entry in fields.
     */
    fun updateField(
            fieldName: FormFieldMarker,
            text: String
    ) = formFieldMap[fieldName]?.let {field -> // Сначала находим поле
            if (fields[fieldName] == null) this // Если в текущем состоянии формы его нет, то возвращаем форму как есть
            else field.let {
                val fieldsMutable = fields.toMutableMap() // Копируем текущие поля
                fieldsMutable[fieldName] = field.process(text) // Инвоктим процессинг поля по тексту
                TripDatesForm(validateDates(fieldsMutable)) // Возвращаем новую форму с проверенными датами
            }
    } ?: this

    /**
     * In date Valid with out date Valid or holding the after-error goes to the re-check branch. In
     * date Error with out date Valid or holding the after-error resets the out date. Every other
     * mix is returned unchanged.
     */
    private fun validateDates(
            fields: Map<FormFieldMarker, ValidationResult>
    ): Map<FormFieldMarker, ValidationResult> {

        // True only when the out date is an Error whose list contains DateAfterValidatorError, the
        // error produced by the in-date comparison.
        val outDateError = (fields[Field.OutDate] as? ValidationResult.Error)?.errors?.contains(DateAfterValidatorError) == true

        return if ((!outDateError && fields[Field.OutDate] !is ValidationResult.Valid)
                || fields[Field.InDate] !is ValidationResult.Valid
        ) {
            if ((outDateError || fields[Field.OutDate] is ValidationResult.Valid)
                    && fields[Field.InDate] is ValidationResult.Error) {
                fields.toMutableMap()
                        .apply {
                            // There is no valid in date to compare against, so the comparison
                            // error is dropped and the out-date text is kept.
                            this[Field.OutDate] = ValidationResult.valid(fields[Field.OutDate]?.data ?: "")
                        }
                        .toMap()
            } else {
                return fields
            }
        } else {
            // If the in-date text does not parse, the let chain yields null and fields is returned
            // as is.
            fields[Field.InDate]?.data
                    .orEmpty()
                    .parseDDMMYYYYWithDots()
                    ?.let { getFormValidator(it) }
                    ?.let { formField ->
                        fields.toMutableMap()
                                .apply {
                                    // The stored out-date text is reprocessed with a pipeline
                                    // bounded below by the in date, instead of the fixed range
                                    // from formFieldMap.
                                    this[Field.OutDate] = formField.process(fields[Field.OutDate]?.data.orEmpty())
                                }
                                .toMap()
                    }
                    ?: fields
        }
    }

    /**
     * An empty map counts as valid.
     */
    fun isValid() = if (fields.isNotEmpty()) fields
            .entries
            .all { it.value.isValid() } else true

    enum class Field : FormFieldMarker {
        InDate,
        OutDate
    }

    /**
     * formFieldMap is built when the companion is initialised, so its ranges use LocalDate.now()
     * from that moment: today to 90 days ahead for the in date, and today to 100 years ahead for
     * the out date.
     */
    companion object {
        /**
         * This is the OutDate pipeline with RangeDateValidator swapped for DateAfterValidator,
         * which is bounded by minDate.
         */
        fun getFormValidator(minDate: LocalDate): FormField = formField {
            + FilterOnlyDigits()
            + FilterMaxLength(8)
            + DDMMYYYYValidator()
            + DateAfterValidator(minDate, true)
            + DateFormatter()
        }

        /**
         * Создаем форму со списком полей.
         * Все необходимые поля для данной формы на текущем экране!
         */
        val formFieldMap = mapOf<FormFieldMarker, FormField>(
                Field.InDate to formField {
                    + FilterOnlyDigits()
                    + FilterMaxLength(8)
                    + DDMMYYYYValidator()
                    + RangeDateValidator(LocalDate.now(), LocalDate.now().plusDays(90))
                    + DateFormatter()
                },
                Field.OutDate to formField {
                    + FilterOnlyDigits()
                    + FilterMaxLength(8)
                    + DDMMYYYYValidator()
                    + RangeDateValidator(LocalDate.now(), LocalDate.now().plusYears(100))
                    + DateFormatter()
                }
        )
    }
}
