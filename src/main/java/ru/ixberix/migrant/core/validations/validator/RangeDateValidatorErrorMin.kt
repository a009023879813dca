/*
 * Fieldless error that RangeDateValidator returns for a date before minDate or for unparseable
 * input.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class RangeDateValidatorErrorMin : ValidationError
