/*
 * Converts a form into its in-date and out-date text pair. It returns null when either field is an
 * Error, or when either entry or its data is missing.
 */
@file:JvmName("TripDatesFormKt")

package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates

import ru.ixberix.migrant.core.validations.base.ValidationResult

fun TripDatesForm.toDomainModel(): Pair<String, String>? =
    (fields[TripDatesForm.Field.InDate] to fields[TripDatesForm.Field.OutDate])
        .takeIf { fields[TripDatesForm.Field.InDate] !is ValidationResult.Error }
        ?.takeIf { fields[TripDatesForm.Field.OutDate] !is ValidationResult.Error }
        ?.let { formPair ->
            formPair.first?.data?.let { inDate ->
                formPair.second?.data?.let { outDate ->
                    inDate to outDate
                }
            }
        }
