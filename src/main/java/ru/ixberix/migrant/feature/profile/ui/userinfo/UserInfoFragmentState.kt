/*
 * Models the user-info screen as a closed set of states: Initial, Loading, Error, and Data, which
 * carries the title, account level, avatar settings and contacts shown once loaded.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo

import ru.ixberix.migrant.data.prefs.model.AccountLevelDomainModel
import ru.ixberix.migrant.feature.profile.domain.models.ContactModel
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface UserInfoFragmentState : UIStateBase {
  data object Loading : UserInfoFragmentState

  data class Data(
    val title: String,

    val accountLevel: AccountLevelDomainModel,

    val avatarConfig: AvatarConfig,

    val contacts: List<ContactModel>

  ) : UserInfoFragmentState

  data object Error : UserInfoFragmentState

  data object Initial : UserInfoFragmentState
}
