/*
 * Stateless marker error for any value other than male or female.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class GenderValidatorError : ValidationError
