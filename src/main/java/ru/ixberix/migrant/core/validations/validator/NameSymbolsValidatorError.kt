/*
 * Fieldless error that NameSymbolsValidator returns when a character falls outside its allowed
 * set.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class NameSymbolsValidatorError : ValidationError {
}
