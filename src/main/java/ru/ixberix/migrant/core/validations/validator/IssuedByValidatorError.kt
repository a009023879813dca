/*
 * Fieldless error that IssuedByValidator returns when the text contains '<', '>' or '&'.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class IssuedByValidatorError : ValidationError
