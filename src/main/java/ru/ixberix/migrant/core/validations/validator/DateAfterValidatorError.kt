/*
 * Singleton error shared by every DateAfterValidator failure, parse errors included.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

object DateAfterValidatorError : ValidationError
