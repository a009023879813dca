/*
 * Counts failed identification attempts on the repository and turns that count into an
 * availability state. Each failure stores an incremented number with its time, a reset stores a
 * default record, and the getter derives Available or Blocked from the stored record.
 */
package idpoint.impl_common.helper

import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.IdentificationAvailability

private const val MAXIMUM_IDENTIFICATION_ATTEMPTS_NUMBER = 5
private const val IDENTIFICATION_LOCKED_DURATION = 10 * 60 * 1000L // 10 минут в мс

// Учёт неудачной попытки идентификации.
fun LifecycleRepository.fixFailedIdentificationAttempt(timestamp: Long) {
    lastFailedIdentificationAttempt =
        LifecycleRepository.IdentificationAttempt(lastFailedIdentificationAttempt.number + 1, timestamp)
}

// Сброс учёта неудачных попыток идентификации.
fun LifecycleRepository.resetFailedIdentificationAttempts() {
    lastFailedIdentificationAttempt = LifecycleRepository.IdentificationAttempt()
}

// Доступность идентификации в зависимости от количества неудачных попыток.
val LifecycleRepository.identificationAvailability: IdentificationAvailability
    get() {
        val (number, time) = lastFailedIdentificationAttempt

        // With a limit of 5, counts 0 to 3 give Available with isLastAttempt false. A count of 4
        // gives isLastAttempt true. A count of 5 or more gives Blocked until the last failure's
        // timestamp plus 600000 ms.
        return if (number < MAXIMUM_IDENTIFICATION_ATTEMPTS_NUMBER) {
            IdentificationAvailability.Available(isLastAttempt = number >= MAXIMUM_IDENTIFICATION_ATTEMPTS_NUMBER - 1)
        } else {
            IdentificationAvailability.Blocked(until = time + IDENTIFICATION_LOCKED_DURATION)
        }
    }
