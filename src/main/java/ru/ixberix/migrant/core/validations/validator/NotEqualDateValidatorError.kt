/*
 * Fieldless error that NotEqualDateValidator returns for a matching or unparseable date.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class NotEqualDateValidatorError : ValidationError
