/*
 * Singleton error for late or unparseable dates in DateBeforeValidator.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

object DateBeforeValidatorError : ValidationError
