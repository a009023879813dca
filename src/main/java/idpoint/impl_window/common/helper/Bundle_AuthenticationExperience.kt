/*
 * Stores an AuthenticationExperience in a Bundle and reads it back, using one key per variant.
 * bundleWith writes only the key that matches the variant. The authenticationExperience getter
 * checks the keys in a fixed order and rebuilds the first variant it finds. It returns null when
 * none of the keys is present.
 */
package idpoint.impl_window.common.helper

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_presentation.common.ClientAuthenticationRequisites

const val AUTHENTICATION_EXPERIENCE_RESULT_KEY = "AUTHENTICATION_EXPERIENCE"

private const val EBS_CONFIRMATION_CODE_KEY = "EBS_CONFIRMATION_CODE"

private const val ESIA_AUTHORIZATION_CODE_KEY = "ESIA_AUTHORIZATION_CODE"

private const val PASSPORT_AUTHENTICATION_REQUISITES_KEY = "PASSPORT_AUTHENTICATION_REQUISITES"

/**
 * The when is used as an expression without else, so adding a variant stops compilation until it
 * gets a key here and a matching branch in the getter.
 */
internal fun bundleWith(authenticationExperience: AuthenticationExperience): Bundle =
	when (authenticationExperience) {

		is AuthenticationExperience.EbsConfirmationCode ->
			bundleOf(EBS_CONFIRMATION_CODE_KEY to authenticationExperience.code)

		is AuthenticationExperience.EsiaAuthorizationCode ->
			bundleOf(ESIA_AUTHORIZATION_CODE_KEY to authenticationExperience.code)

		is AuthenticationExperience.PassportRequisites ->
			bundleOf(PASSPORT_AUTHENTICATION_REQUISITES_KEY to authenticationExperience.requisites)
	}

/**
 * Check order is EBS code, then ESIA code, then passport requisites, so a Bundle holding several
 * of these keys yields the earliest one.
 */
internal val Bundle.authenticationExperience: AuthenticationExperience?
	get() =
		getString(EBS_CONFIRMATION_CODE_KEY)?.let { confirmationCode ->
			AuthenticationExperience.EbsConfirmationCode(confirmationCode)
		} ?: getString(ESIA_AUTHORIZATION_CODE_KEY)?.let { authorizationCode ->
			AuthenticationExperience.EsiaAuthorizationCode(authorizationCode)
		} ?: (
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
				getParcelable<Parcelable>(PASSPORT_AUTHENTICATION_REQUISITES_KEY) as? ClientAuthenticationRequisites
			else
				getParcelable(PASSPORT_AUTHENTICATION_REQUISITES_KEY, ClientAuthenticationRequisites::class.java)
			)?.let(AuthenticationExperience::PassportRequisites)
