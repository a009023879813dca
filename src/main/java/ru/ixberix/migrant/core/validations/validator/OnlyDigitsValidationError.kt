/*
 * Fieldless error that OnlyDigitsValidator returns when any character is not a digit.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class OnlyDigitsValidationError : ValidationError
