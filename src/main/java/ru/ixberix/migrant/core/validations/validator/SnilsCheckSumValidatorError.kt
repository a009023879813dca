/*
 * Fieldless error that SnilsCheckSumValidator returns for a wrong length, a non-digit or a
 * checksum mismatch.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationError

class SnilsCheckSumValidatorError : ValidationError
