/*
 * UserInfoHelper reads the profile prefs and publishes a welcome message and an avatar config as
 * flows. update fills both values once at construction and again whenever it is called. Both flows
 * drop the initial null, so collectors only ever get values that come from the prefs.
 */
package ru.ixberix.migrant.feature.auth.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig
import ru.ixberix.migrant.utils.StringHolder

class UserInfoHelper(
    private val profilePrefs: ProfilePrefs
) {
    private val _welcomeMessage = MutableStateFlow<StringHolder?>(null)
    val welcomeMessage: Flow<StringHolder> = _welcomeMessage.filterNotNull()

    private val _avatarConfig = MutableStateFlow<AvatarConfig?>(null)
    val avatarConfig: Flow<AvatarConfig> = _avatarConfig.filterNotNull()

    init {
        update()
    }

    fun update() {
        val userName = profilePrefs.userName
        // A blank user name gives an empty message instead of the name template.
        _welcomeMessage.value = if (userName.isBlank()) {
            StringHolder("")
        } else {
            StringHolder(
                R.string.pincode_avatar_text_template_with_name_f,
                userName
            )
        }
        logging("Navigation").debug { "value emitted ${_welcomeMessage.value}" }
        _avatarConfig.value = AvatarConfig(
            lastName = profilePrefs.userSurname,
            firstName = profilePrefs.userName,
            photoUrl = profilePrefs.squareAvatarUrl.ifBlank { null },
        )
    }
}
