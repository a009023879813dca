package ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.domain.models.toContactType
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidProfileContactMetrics

/**
 * Вопрос перед изменением подтверждённого контакта: есть ли у пользователя доступ к текущей почте
 * (или к старому номеру телефона). "Да" ведёт к изменению контакта, "Нет" - к экрану с банками,
 * через которые можно восстановить доступ.
 */
class ContactQuizViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ProfileRouter,
    private val profile: ProfilePrefs,
    @ProfileAppBar appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<ContactQuizFragmentState> {

    companion object {
        val logger = logging("ContactQuizViewModel")
    }

    private val udfDelegate = UDFDelegateImpl<ContactQuizFragmentState>(
        initialState = ContactQuizFragmentState.Initial
    )

    init {
        updateAppBarState()
    }

    /**
     * The contact being changed, read from the "CONTACT" argument; null when it was absent or of
     * another type.
     */
    var contactApiModel: ContactApiModel? = null

    /**
     * A missing CONTACT_TYPE maps to Email, as String.toContactType does for any unknown name.
     */
    override fun reInit(args: Bundle) {
        updateAppBarState()

        val contactType = args.getString(ProfileRouter.CONTACT_TYPE_KEY, "").toContactType()
        contactApiModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(ProfileRouter.CONTACT_KEY, ContactApiModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(ProfileRouter.CONTACT_KEY) as? ContactApiModel
        }
        val email = args.getString(ProfileRouter.EMAIL_VALUE_KEY)
        val phone = args.getString(ProfileRouter.PHONE_VALUE_KEY)
        logger.i { "contactType: $contactType" }

        report(
            when (contactType) {
                ContactType.Email -> RuidProfileContactMetrics.openScreenEditMailQuiz()
                ContactType.Phone -> RuidProfileContactMetrics.openScreenEditNumberQuiz()
            }
        )
        emitState(ContactQuizFragmentState.Data(contactType, email, phone))
    }

    /**
     * Access to the current contact is confirmed, so the change itself is opened. Without a
     * contact model (or before Data) the tap does nothing.
     */
    fun clickYes() {
        val data = currentState as? ContactQuizFragmentState.Data ?: return
        val contact = contactApiModel ?: return
        when (data.contactType) {
            ContactType.Email -> {
                report(RuidProfileContactMetrics.tapEditMailQuizAdd())
                router.toChangeEmailFirstStage(contact)
            }

            ContactType.Phone -> {
                report(RuidProfileContactMetrics.tapEditNumberAccept())
                router.toPhoneScreen(contact)
            }
        }
    }

    /**
     * No access to the current contact: the user is offered the ways to restore it.
     */
    fun clickNo() {
        val data = currentState as? ContactQuizFragmentState.Data ?: return
        report(
            when (data.contactType) {
                ContactType.Email -> RuidProfileContactMetrics.tapEditMailQuizDecline()
                ContactType.Phone -> RuidProfileContactMetrics.tapEditNumberDecline()
            }
        )
        router.toForgottenContacts(data.contactType)
    }

    override fun ContactQuizFragmentState.emit() = with(udfDelegate) { this@emit.emit() }

    override fun emitState(newState: ContactQuizFragmentState) {
        udfDelegate.emitState(newState)
    }

    override val currentState: ContactQuizFragmentState
        get() = udfDelegate.currentState

    override val uiState: StateFlow<ContactQuizFragmentState>
        get() = udfDelegate.uiState
}
