/*
 * Drives the profile user-info screen. Each reInit loads the personal data and then the contacts,
 * and turns the pair into one Data state (full-name title, account level, avatar, mapped
 * contacts), or into Error if either load fails. Tapping a contact reads the current Data state to
 * find the contact model of that type. It then routes to the phone or email flow through the
 * router, using the raw contacts cached in contactsApiData by the last successful load. Until a
 * load has succeeded, contact taps do nothing. The remaining methods only report analytics events,
 * picking the email or phone variant by contact type.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.model.UserProfileDomainModel
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.LoadContactsInteractor
import ru.ixberix.migrant.feature.profile.domain.helpers.isNotSecureEmailDomain
import ru.ixberix.migrant.feature.profile.domain.mappers.getEmail
import ru.ixberix.migrant.feature.profile.domain.mappers.getPhone
import ru.ixberix.migrant.feature.profile.domain.mappers.mapContacts
import ru.ixberix.migrant.feature.profile.domain.models.ContactModel
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.ChangeEmailInfoScreenState
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidAuthorizationMetrics
import ru.obvera.analytics.metrics.RuidProfileContactMetrics

/**
 * Top app bar calls are forwarded to the injected profile app-bar delegate. State emission and
 * currentState come from a UDF delegate that starts in Initial.
 */
class UserInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ProfileRouter,
    private val loadPersonalDataUseCase: LoadPersonalDataUseCase,
    private val networkPrefs: NetworkPrefs,
    private val loadContactsInteractor: LoadContactsInteractor,
    private val session: Session,

    private val analyticManager: AnalyticsManager,

    @ProfileAppBar appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies), TopAppBarDelegate by appBarDelegate, UDFDelegate<UserInfoFragmentState> by UDFDelegateImpl(
    initialState = UserInfoFragmentState.Initial
) {
    companion object {
        var logger: KmLog = logging("UserInfoViewModel")
        /**
         * The three condition labels that reportConditionByContactModelMetric picks from when it
         * reports a contact's state.
         */
        const val METRIC_EMPTY = "отсутствует"
        const val METRIC_ADDED = "добавлен"
        const val METRIC_VERIFIED = "подтвержден"

    }
    /**
     * Raw contacts from the most recent successful load, set just before the Data state is
     * emitted. While it is null, the navigation helpers return early or pass null values to the
     * router.
     */
    var contactsApiData: ContactsApiModel? = null

    /**
     * Null while the state is Initial or Error, so goToChange ignores taps in those states.
     */
    val currentData: UserInfoFragmentState.Data?
        get() = currentState as? UserInfoFragmentState.Data


    /**
     * Sets up the app bar as soon as the view model is created, before any reInit arrives.
     */
    init {
        updateAppBarState()
    }

    /**
     * Called on each (re)entry to the screen; the args are not read. Each call reports the open
     * event, refreshes the app bar and launches a new load, so repeated calls can emit states more
     * than once.
     */
    override fun reInit(args: Bundle) {
        report(RuidProfileContactMetrics.openScreenRuidAccountSetup())
        updateAppBarState()
        loadContacts()
    }

    private fun loadContacts() {
        viewModelScope.launch {
            val personalDataResult = loadPersonalDataUseCase(true)
            // Contacts are loaded only after the personal data has been loaded successfully
            val result: Result<Pair<ContactsApiModel, UserProfileDomainModel>> =
                if (personalDataResult.isSuccess) {
                    // The isSuccess check above means getOrNull returns the loaded personal data
                    // here.
                    val personalData = personalDataResult.getOrNull()!!
                    // A contacts failure stays a failure; a success is paired with the personal
                    // data so both reach the state builder together.
                    loadContactsInteractor.loadUserContacts().map { it to personalData }
                } else {
                    // Personal-data failure skips the contacts request entirely and leads to the
                    // Error state below.
                    Result.failure(
                        personalDataResult.exceptionOrNull() ?: Exception("null exception in bind method")
                    )
                }

            // The cache is written before emitting, so a tap on the new state already sees
            // matching raw contacts.
            result.onSuccess { (contacts, personalData) ->
                contactsApiData = contacts

                val mapped = contacts.mapContacts()

                // The title joins the non-empty name parts in surname, first name, patronymic
                // order. For example, "Smith", "Anna" and "" give "Smith Anna". The avatar URL is
                // passed only when it is not blank, otherwise null.
                emitState(UserInfoFragmentState.Data(
                    title = listOf(
                        personalData.surname,
                        personalData.firstName,
                        personalData.patronymic
                    ).filter { it.isNotEmpty() }.joinToString(" "),
                    accountLevel = personalData.accountLevel,
                    avatarConfig = AvatarConfig(
                        lastName = personalData.surname,
                        firstName = personalData.firstName,
                        personalData.squareAvatarUrl.takeIf { it.isNotBlank() }
                    ),
                    contacts = mapped
                ))
            }.onFailure { emitState(UserInfoFragmentState.Error) }
        }
    }
    /**
     * The analytics event is reported before the session ends, then the screen flow is closed.
     */
    fun logout() {
        analyticManager.report(RuidAuthorizationMetrics.eventLogOut())
        session.logout()
        router.finish()
    }

    fun toChangePassword() {
        report(RuidProfileContactMetrics.tapProfileChangePassword())
        router.toChangePassword()
    }

    /**
     * The tapped contact is looked up by type in the current state's list. The phone branch
     * handles Phone only; any other type falls into the email branch.
     */
    fun goToChange(type: ContactType) {
        logger.info { "go to change: $type" }

        val data = currentData ?: return
        val contact = data.contacts?.firstOrNull { it.contactType == type } ?: return

        // For phone, Empty and NotVerified only report a metric here. Verified reports and opens
        // the quiz. VerifyingInProcess routes straight to the phone screen without a metric.
        if(type == ContactType.Phone){
            when(contact){
                is ContactModel.Empty-> report(RuidProfileContactMetrics.tapProfileAddPhone())
                is ContactModel.NotVerified -> report(RuidProfileContactMetrics.tapContinueEditPhone())
                is ContactModel.Verified -> {
                    report(RuidProfileContactMetrics.tapProfileEditPhone())
                    goToNextPhoneVerified(type)
                }
                is ContactModel.VerifyingInProcess -> router.toPhoneScreen(contactsApiData?.getPhone())
            }
        } else {
            // Mirrors the phone branch, except that Verified goes through the secure-domain check
            // and VerifyingInProcess picks a screen by verification progress.
            when(contact){
                is ContactModel.Empty -> report(RuidProfileContactMetrics.tapProfileAddMail())
                is ContactModel.NotVerified -> report(RuidProfileContactMetrics.tapContinueEditMail())
                is ContactModel.Verified -> {
                    report(RuidProfileContactMetrics.tapProfileEditMail())
                    goToNextEmailVerified(type)
                }
                is ContactModel.VerifyingInProcess -> goToNextEmailVerifyingInProgress(
                    contact = contact
                )
            }
        }
    }

    /**
     * Needs a cached phone contact, otherwise nothing happens. The email value is optional, and
     * phoneValue is the same phone's value.
     */
    fun goToNextPhoneVerified(type: ContactType) {
        val phone = contactsApiData?.getPhone() ?: return
        val email = contactsApiData?.getEmail()?.value
        val phoneValue = contactsApiData?.getPhone()?.value
        router.toContactQuiz(type, phone, email, phoneValue)
    }

    fun goToNextEmailVerified(type: ContactType) {
        val email = contactsApiData?.getEmail() ?: return

        // An email whose domain fails the secure-domain check opens a dialog instead of the quiz.
        // Both routes receive the same arguments.
        if (email.value.isNotSecureEmailDomain()) {
            router.openSecureEmailDialog(
                type,
                email,
                contactsApiData?.getEmail()?.value,
                contactsApiData?.getPhone()?.value
            )
        } else {
            router.toContactQuiz(
                type,
                email,
                contactsApiData?.getEmail()?.value,
                contactsApiData?.getPhone()?.value
            )
        }
    }

    fun goToNextEmailVerifyingInProgress(contact: ContactModel.VerifyingInProcess) {
        // Branch order matters: an expired link wins even if the second stage is also available,
        // giving LINK_EXPIRED.
        when {
            contact.verificationExpired -> {
                router.toInfoEmailScreen(
                    contact.value,
                    ChangeEmailInfoScreenState.LINK_EXPIRED,
                    contactsApiData?.getEmail()
                )
            }
            contact.secondStateOfVerificationAvailable() -> {
                // Without cached contacts the second stage is skipped silently, with no fallback
                // screen.
                val email = contactsApiData?.getEmail() ?: return
                router.toChangeEmailSecondStage(
                    email,
                    contactsApiData?.getEmail()?.value,
                    contactsApiData?.getPhone()?.value
                )
            }
            else -> {
                // Reached when the link is still valid and the second stage is not available yet.
                router.toInfoEmailScreen(
                    contact.value,
                    ChangeEmailInfoScreenState.EMAIL_SENT,
                    contactsApiData?.getEmail()
                )
            }
        }
    }


    fun deleteDialog() {
        report(RuidProfileContactMetrics.tapDeleteProfile())
        // The path is appended by plain concatenation, so epguLkUrl must end with a slash for the
        // account settings URL to form correctly.
        router.toWebView(networkPrefs.epguLkUrl + "settings/account")
    }

    /**
     * This and the following quiz methods change no state and only report. Email selects the mail
     * metric; every other type selects the number metric.
     */
    fun openScreenAddNumberQuiz(contactType: ContactType){
        if(contactType == ContactType.Email) {
            report(
                RuidProfileContactMetrics.openScreenAddMailQuiz()
            )
        } else{
            report(
                RuidProfileContactMetrics.openScreenAddNumberQuiz()
            )
        }
    }

    fun tapAddAccept(contactType: ContactType){
        if(contactType == ContactType.Email) {
            report(
                RuidProfileContactMetrics.tapAddMailQuizAdd()
            )
        } else{
            report(
                RuidProfileContactMetrics.tapAddNumberAccept()
            )
        }
    }

    fun tapAddDecline(contactType: ContactType){
        if(contactType == ContactType.Email) {
            report(
                RuidProfileContactMetrics.tapAddMailQuizDecline()
            )
        } else{
            report(
                RuidProfileContactMetrics.tapAddNumberDecline()
            )
        }
    }

    fun openScreenEditQuiz(contactType: ContactType){
        if(contactType == ContactType.Email) {
            report(
                RuidProfileContactMetrics.openScreenEditMailQuiz()
            )
        } else{
            report(
                RuidProfileContactMetrics.openScreenEditNumberQuiz()
            )
        }
    }

    fun tapEditAccept(contactType: ContactType){
        if(contactType == ContactType.Email) {
            report(
                RuidProfileContactMetrics.tapEditMailQuizAdd()
            )
        } else{
            report(
                RuidProfileContactMetrics.tapEditNumberAccept()
            )
        }
    }

    fun tapEditDecline(contactType: ContactType){
        if(contactType == ContactType.Email) {
            report(
                RuidProfileContactMetrics.tapEditMailQuizDecline()
            )
        } else{
            report(
                RuidProfileContactMetrics.tapEditNumberDecline()
            )
        }
    }

    /**
     * NotVerified and VerifyingInProcess both count as added; only Verified counts as verified.
     */
    fun reportConditionByContactModelMetric(contactModel: ContactModel){
        when(contactModel){
            is ContactModel.Empty -> contactModel.reportConditionMetric(METRIC_EMPTY)
            is ContactModel.NotVerified,
            is ContactModel.VerifyingInProcess -> contactModel.reportConditionMetric(METRIC_ADDED)
            is ContactModel.Verified -> contactModel.reportConditionMetric(METRIC_VERIFIED)
        }
    }

    /**
     * The condition label is sent under the mail metric for Email, and under the phone metric for
     * every other type.
     */
    private fun ContactModel.reportConditionMetric(dispatch: String){
        if(contactType == ContactType.Email){
            report(
                RuidProfileContactMetrics.conditionProfileHasMail(dispatch)
            )
        }else{
            report(
                RuidProfileContactMetrics.conditionProfileHasPhone(dispatch)
            )
        }
    }
}
