/*
 * Fieldless error that RangeDateValidator returns for a date after maxDate.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class RangeDateValidatorErrorMax : ValidationError
