/*
 * Singleton error DateBeforeValidator returns only for a date equal to maxDate.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

object DateBeforeValidatorEqualError : ValidationError
