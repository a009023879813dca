/*
 * Converts a user data response into UserData, passing the mobile phone first and the email
 * second, with each null replaced by an empty string.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.mapper

import ru.obvera.ixberix.migrant.feature.feedimpl.data.UserData
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.PguUserDataResponse

object UserDataMapperUseCase {
    fun PguUserDataResponse.toUserData(): UserData {
        return UserData(
            this.personMobilePhone ?: "",
            this.personEMail ?: ""
        )
    }
}
