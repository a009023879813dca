/*
 * Moves the profile feature between screens through an injected Navigator. Most methods pack their
 * arguments into a Bundle under the companion keys. They then pass a lambda to navigator.navigate
 * that calls navigate(actionId, bundle) on its receiver and returns true. The remaining methods
 * hand the navigator a prebuilt destination from UserInfoScreens or ProfileExternalNavigation
 * instead. Screens opened this way must read their arguments back under the same key strings, and
 * enum arguments arrive as their name strings.
 */
package ru.ixberix.migrant.feature.profile

import android.content.Context
import android.os.Bundle
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.navigation.ProfileExternalNavigation
import ru.ixberix.migrant.feature.profile.navigation.UserInfoScreens
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.ChangeEmailInfoScreenState

class ProfileRouter @Inject constructor(
    private val navigator: Navigator,
    private val screens: UserInfoScreens,
    private val externalNavigation: ProfileExternalNavigation,
    @ApplicationContext private val appContext: Context
) {

    /**
     * These keys are the contract with the destination screens, and CONTACT_TYPE also matches the
     * key written by NavUserInfoDirections.
     */
    companion object {
        const val CONTACT_TYPE_KEY = "CONTACT_TYPE"
        const val CONTACT_KEY = "CONTACT"
        const val EMAIL_VALUE_KEY = "EMAIL_VALUE"
        const val PHONE_VALUE_KEY = "PHONE_VALUE"
        const val STATE_KEY = "STATE"
        const val CONFIRM_EMAIL_NEXT_SCCREEN_KEY = "CONFIRM_EMAIL_NEXT_SCCREEN_KEY"
        const val CONFIRM_OLD_EMAIL_CODE_KEY = "CONFIRM_OLD_EMAIL_CODE_KEY"
    }

    fun showAccount() {}

    fun moveBack() {
        navigator.back()
    }

    /**
     * Rather than popping the profile back stack, this navigates forward to the destination
     * external navigation supplies for the app's main screen.
     */
    fun finish() {
        navigator.navigate(externalNavigation.appMainScreen())
    }

    fun toUserInfo() {
        navigator.navigate(
            screens.userInfoScreen()
        )
    }

    fun backToUserInfo() {
        // The lambda fires the raw action id with no arguments and returns true, the same shape
        // every lambda-based method here uses.
        navigator.navigate {
            this.navigate(
                R.id.action_back_to_userInfoRoot
            )
            true
        }
    }

    fun toPhoneScreen(apiModel: ContactApiModel? = null) {
        val bundle = Bundle()
        // With no model the key is stored with a null value.
        bundle.putParcelable(CONTACT_KEY, apiModel)
        navigator.navigate {
            this.navigate(
                R.id.action_to_userInfoPhone,
                bundle
            )
            true
        }
    }

    fun toInfoEmailScreen(
        email: String,
        state: ChangeEmailInfoScreenState,
        contactApiModel: ContactApiModel?
    ) {
        val bundle = Bundle()
        bundle.putString(EMAIL_VALUE_KEY, email)
        // The enum is stored as its name string, for example a constant named EXAMPLE becomes
        // "EXAMPLE".
        bundle.putString(STATE_KEY, state.name)
        // A null model is stored as a null value under CONTACT_KEY, so the key is always present.
        bundle.putParcelable(CONTACT_KEY, contactApiModel)
        navigator.navigate {
            this.navigate(
                R.id.action_to_userInfoEmail,
                bundle
            )
            true
        }
    }

    fun toChangeEmailSecondStage(
        contactApiModel: ContactApiModel,
        emailValue: String?,
        phoneValue: String?
    ) {
        val bundle = Bundle()
        bundle.putParcelable(CONTACT_KEY, contactApiModel)
        // Either value may be null, and putString then stores null, so the receiving screen sees
        // both keys whether or not they are set.
        bundle.putString(EMAIL_VALUE_KEY, emailValue)
        bundle.putString(PHONE_VALUE_KEY, phoneValue)
        navigator.navigate {
            this.navigate(
                R.id.action_to_changeEmailSecondStage,
                bundle
            )
            true
        }
    }

    fun toChangeEmailFirstStage(contactApiModel: ContactApiModel) {
        val bundle = Bundle()
        bundle.putParcelable(CONTACT_KEY, contactApiModel)
        navigator.navigate {
            this.navigate(
                R.id.action_to_changeEmailFirstStage,
                bundle
            )
            true
        }
    }

    fun toChangePassword() {
        navigator.navigate {
            this.navigate(
                R.id.action_userInfo_to_changePassword
            )
            true
        }
    }

    fun toContactQuiz(
        contactType: ContactType,
        contactApiModel: ContactApiModel,
        emailValue: String?,
        phoneValue: String?
    ) {
        // Unlike the other methods, the bundle is built inside the lambda, so it is only created
        // if the navigator runs that lambda.
        navigator.navigate {
            val bundle = Bundle()
            // The contact type goes in as its enum name, while the NavUserInfoDirections factories
            // take a plain string under the same key.
            bundle.putString(CONTACT_TYPE_KEY, contactType.name)
            bundle.putParcelable(CONTACT_KEY, contactApiModel)
            bundle.putString(EMAIL_VALUE_KEY, emailValue)
            bundle.putString(PHONE_VALUE_KEY, phoneValue)
            this.navigate(
            R.id.action_to_contactQuiz,
            bundle)
            true
        }
    }

    /**
     * Only the contact type is forwarded under CONTACT_TYPE_KEY, matching the argument
     * ActionContactQuizToForgottenContacts carries.
     */
    fun toForgottenContacts(contactType: ContactType) {
        navigator.navigate {
            val bundle = Bundle()
            bundle.putString(CONTACT_TYPE_KEY, contactType.name)
            this.navigate(
                R.id.action_contactQuiz_to_forgottenContacts,
                bundle
            )
            true

        }
    }

    fun openSecureEmailDialog(
        contactType: ContactType,
        contactApiModel: ContactApiModel,
        emailValue: String?,
        phoneValue: String?
    ) {
        val bundle = Bundle()
        bundle.putString(CONTACT_TYPE_KEY, contactType.name)
        bundle.putParcelable(CONTACT_KEY, contactApiModel)
        bundle.putString(EMAIL_VALUE_KEY, emailValue)
        bundle.putString(PHONE_VALUE_KEY, phoneValue)
        // The log line prints the whole bundle, including the email and phone values.
        logging("router").info { "router. bundle: $bundle" }
        navigator.navigate {
            this.navigate(
                R.id.action_to_bottomSheetSecureEmail,
                bundle
            )
            true
        }
    }

    /**
     * The URL is passed unchanged to the external web view destination.
     */
    fun toWebView(url: String){
        navigator.navigate(externalNavigation.webViewScreen(url))
    }
}
