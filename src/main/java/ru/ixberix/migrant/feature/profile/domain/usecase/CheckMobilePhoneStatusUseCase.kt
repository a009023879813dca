/*
 * Asks the repository whether a mobile number is already in use and maps the answer to a
 * CheckMobilePhoneStatus. A number not in use gets the default status. A number in use is marked
 * not free, and if it was verified less than 30 days ago, the status also carries the date 30 days
 * after verification.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toJavaLocalDate

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.CheckMobilePhoneStatus
import ru.ixberix.migrant.data.profile.model.CheckMobileUsed
import ru.ixberix.migrant.data.profile.model.ContactTypeApi
import ru.ixberix.migrant.utils.UseCase

class CheckMobilePhoneStatusUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, CheckMobilePhoneStatus>(dispatcher) {

    override suspend fun execute(param: String): CheckMobilePhoneStatus {
        return checkStatus(profileRepository.checkUsed(ContactTypeApi.MOBILE, param))
    }

    private fun checkStatus(checkMobileInUse: CheckMobileUsed): CheckMobilePhoneStatus {
        return if (checkMobileInUse.state) {
            (checkMobileInUse.verifiedOn?.toJavaLocalDate() ?: LocalDate.MIN)
                .let {
                    // The verification day is taken as starting at midnight in the system time
                    // zone. With no verifiedOn, Instant.MIN makes the elapsed days huge, so the
                    // else branch is chosen.
                    val instant = checkMobileInUse.verifiedOn
                        ?.atStartOfDayIn(TimeZone.currentSystemDefault())
                        ?.toJavaInstant()
                        ?: Instant.MIN
                    val res = Duration.between(instant, Instant.now())
                    // Example: if 10 whole days have elapsed since verification on day D, toDays
                    // is 10, which is below 30, so phoneCanBeUsedFromDate is D plus 30 days.
                    if (res.toDays() < VERIFIED_DEADLINE_IN_DAYS) {
                        CheckMobilePhoneStatus(isFree = false, phoneCanBeUsedFromDate = it.plusDays(VERIFIED_DEADLINE_IN_DAYS))
                    } else {
                        CheckMobilePhoneStatus(isFree = false)
                    }
                }
        } else {
            CheckMobilePhoneStatus()
        }
    }

    private fun Date.convertToLocalDate(): LocalDate = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    private companion object {
        const val VERIFIED_DEADLINE_IN_DAYS = 30L
    }

}
