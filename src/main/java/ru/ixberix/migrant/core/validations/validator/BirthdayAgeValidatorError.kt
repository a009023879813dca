/*
 * Stateless marker error for both unparseable birthdays and ages below minAge.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class BirthdayAgeValidatorError : ValidationError
