package ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz

import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface ContactQuizFragmentState : UIStateBase {

    data object Initial : ContactQuizFragmentState

    /**
     * @property contactType какой контакт меняется
     * @property email текущая почта пользователя, null если её нет
     * @property phone текущий телефон пользователя, null если его нет
     */
    data class Data(
        val contactType: ContactType,
        val email: String?,
        val phone: String?,
    ) : ContactQuizFragmentState
}
