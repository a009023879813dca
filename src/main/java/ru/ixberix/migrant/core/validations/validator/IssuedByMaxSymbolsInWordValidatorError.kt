/*
 * Stateless marker implementing ValidationError; it carries no fields, only its type.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class IssuedByMaxSymbolsInWordValidatorError : ValidationError
