/*
 * Request body carrying the code that confirms unlinking the old phone.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
class ConfirmUnlinkOldPhoneRequest(
    val code: String
)
