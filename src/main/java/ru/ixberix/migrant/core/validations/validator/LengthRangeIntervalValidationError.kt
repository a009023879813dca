/*
 * Fieldless error that LengthRangeIntervalValidator returns for a length on either side of its
 * range.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class LengthRangeIntervalValidationError(
) : ValidationError {
}
