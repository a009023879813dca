/*
 * Drives the secure-email bottom sheet. reInit reads the contact, email and phone from the
 * arguments bundle, reports the open metric and emits a Data state with epguLkUrl from network
 * prefs. goToChange depends on the stored contact, so it does nothing until reInit has parsed one.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import javax.inject.Inject
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidProfileContactMetrics

class CreateRuEmailViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ProfileRouter,
    private val networkPrefs: NetworkPrefs
) : BaseViewModel(baseDependencies),
    UDFDelegate<SecureEmailFragmentUIState> by UDFDelegateImpl(initialState = SecureEmailFragmentUIState.Initial) {
    /**
     * This is set in reInit and stays null when the bundle holds no CONTACT of this type.
     */
    var contactApiModel: ContactApiModel? = null
    var email: String? = null
    var phone: String? = null

    override fun reInit(args: Bundle) {
        super.reInit(args)

        report(RuidProfileContactMetrics.openScreenSecureMail())

        logger.info { args.toString() }
        // API 33 adds a typed getParcelable. Older versions use the deprecated call with a safe
        // cast, so a value of the wrong type yields null instead of throwing.
        contactApiModel = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("CONTACT", ContactApiModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("CONTACT") as? ContactApiModel
        }
        email = args.getString("EMAIL_VALUE")
        phone = args.getString("PHONE_VALUE")
        logger.info { " contact: $contactApiModel" }

        emitState(SecureEmailFragmentUIState.Data(networkPrefs.epguLkUrl))
    }


    fun closeDialog() {
        router.moveBack()
    }

    fun goToChange() {
        logger.info { "goToChange" }
        // If no contact was parsed, the tap is ignored. Otherwise the sheet closes before routing
        // to the email quiz with the stored email and phone.
        contactApiModel?.let {
            logger.info { "goToChange 2" }
            closeDialog()
            router.toContactQuiz(ContactType.Email, it, email, phone)
        }
    }
    fun tapCreateSecureMail(){
        report(RuidProfileContactMetrics.tapCreateSecureMail())
    }
    fun tapEnterMail(){
        report(RuidProfileContactMetrics.tapEnterMail())

    }


    companion object {
        /**
         * One logger, tagged SecureEmailViewModel, is shared across instances.
         */
        var logger: KmLog = logging("SecureEmailViewModel")
    }
}
