/*
 * Maps any throwable to an IntegrityError: existing IntegrityErrors pass through unchanged, hash
 * and random failures map to their matching cases, and everything else becomes InvalidOperation.
 */
@file:JvmName("Integrity_ErrorKt")

package idpoint.datasource_integrity

import idpoint.domain_gateway.integrity.IntegrityError
import iit.trustlib.kotlin.HashCalculatorError
import iit.trustlib.kotlin.RandGeneratorError

fun IntegrityError(t: Throwable): IntegrityError = when {
    // Because of this pass-through, InvalidOperation thrown by the controller's getters is not
    // wrapped again.
    t is IntegrityError -> t
    t is HashCalculatorError.DataCollectingFailed -> IntegrityError.InvalidOperation
    t is HashCalculatorError.HashCalculatingFailed -> IntegrityError.HashCalculatingFailed
    t is RandGeneratorError -> IntegrityError.RandomGeneratingFailed
    else -> IntegrityError.InvalidOperation
}
