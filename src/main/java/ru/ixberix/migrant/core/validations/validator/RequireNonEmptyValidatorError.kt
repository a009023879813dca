/*
 * Fieldless error that RequireNonEmptyValidator returns for a zero-length string.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class RequireNonEmptyValidatorError : ValidationError
