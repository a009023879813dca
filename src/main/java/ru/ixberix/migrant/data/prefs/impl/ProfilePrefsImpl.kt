/*
 * Keeps the signed-in user's profile fields in the injected default preference store, with one key
 * per field. Most properties are delegated to typed helpers on the store. The foreign document is
 * converted by hand to and from a JSON string. clearProfileInfo removes every key declared in the
 * companion object. The avatar URL is exposed both as a plain value and as a flow.
 */
package ru.ixberix.migrant.data.prefs.impl

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.di.DefaultDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.boolean
import ru.ixberix.migrant.data.prefs.internal.enum
import ru.ixberix.migrant.data.prefs.internal.int
import ru.ixberix.migrant.data.prefs.internal.string
import ru.ixberix.migrant.data.prefs.internal.stringFlow
import ru.ixberix.migrant.data.prefs.model.DocumentDomainModel
import ru.ixberix.migrant.data.prefs.model.Role
import ru.ixberix.migrant.data.prefs.profile.model.AccountLevelStatus
import ru.ixberix.migrant.data.prefs.profile.model.Gender
import ru.ixberix.migrant.data.prefs.profile.model.RegCtxCfmSte

/**
 * The class holds no field besides the store, so each property access goes through defaultStore or
 * its delegate.
 */
class ProfilePrefsImpl @Inject constructor(
    @DefaultDataStore private val defaultStore: PrefsDataStore
) : ProfilePrefs {

    /**
     * Shares squareAvatarUrlKey with squareAvatarUrl below, so the flow observes the same entry
     * that the var writes.
     */
    override val squareAvatarUrlFlow: Flow<String?> by defaultStore.stringFlow(squareAvatarUrlKey)
    override var squareAvatarUrl by defaultStore.string(squareAvatarUrlKey)

    override var userGender by defaultStore.enum(userGenderKey, Gender.Undefined)

    override var esiaOid by defaultStore.string(esiaOidKey)

    override var userSurname by defaultStore.string(userSurnameKey)

    override var userName by defaultStore.string(userNameKey)

    override var userBirthDate by defaultStore.string(userBirthDateKey)


    override var userBirthPlace by defaultStore.string(userBirthPlaceKey)

    override var accountLevel by defaultStore.enum(accountLevelKey, RegCtxCfmSte.PVD)

    override var trusted by defaultStore.boolean(trustedKey, false)

    override var userPatronymic by defaultStore.string(userPatronymicKey)

    override var email by defaultStore.string(emailKey)

    override var isEmailVerified by defaultStore.boolean(emailVerificationKey, false)

    override var age by defaultStore.int(ageKey, 0)

    override var citizenship by defaultStore.string(citizenshipKey)

    override var snils by defaultStore.string(snilsKey)

    override var inn by defaultStore.string(innKey)

    override var mobilePhone by defaultStore.string(mobilePhoneKey)

    override var accountLevelDetail by defaultStore.enum(accountLevelDetailKey, AccountLevelStatus.Completed)

    override var role by defaultStore.enum(roleKey, Role.UNDEFINED)

    /**
     * Kept as one JSON string under a single key rather than one key per field, and both
     * directions use the default Json configuration.
     */
    override var foreignDocument: DocumentDomainModel?
        get() = defaultStore.getString(foreignDocumentKey)?.ifEmpty { null }
            ?.let {
                // Any decode error, for example stored JSON that no longer matches
                // DocumentDomainModel, yields null instead of reaching the caller.
                try {
                    Json.decodeFromString<DocumentDomainModel>(it)
                } catch (e: Exception) {
                    null
                }
            }
        set(value) {
            // Null removes the key. A non-null document that cannot be encoded is stored as an
            // empty string, which the getter then reads back as null.
            if (value != null)
                try {
                    val encodedJson = Json.encodeToString(value)
                    defaultStore.saveString(encodedJson, foreignDocumentKey)
                } catch (e: Exception) {
                    defaultStore.saveString("", foreignDocumentKey)
                }
            else
                defaultStore.clearString(foreignDocumentKey)
        }

    /**
     * Clears all twenty keys in the companion, including foreignDocumentKey through clearString
     * because the document is stored as a string. Afterwards each delegated property reads
     * whatever the store reports for a missing key.
     */
    override fun clearProfileInfo() = defaultStore.run {
        clearString(squareAvatarUrlKey)
        clearEnum(userGenderKey)
        clearString(esiaOidKey)
        clearString(userSurnameKey)
        clearString(userNameKey)
        clearString(userBirthDateKey)
        clearEnum(accountLevelKey)
        clearString(userPatronymicKey)
        clearString(emailKey)
        clearBoolean(emailVerificationKey)
        clearInt(ageKey)
        clearEnum(roleKey)
        clearString(foreignDocumentKey)
        clearString(citizenshipKey)
        clearString(mobilePhoneKey)
        clearString(userBirthPlaceKey)
        clearString(snilsKey)
        clearString(innKey)
        clearBoolean(trustedKey)
        clearEnum(accountLevelDetailKey)
        // Makes run, and therefore this function, return Unit whatever the last clear call
        // returns.
        Unit
    }

    /**
     * These strings are the persisted key names, so renaming one leaves values saved under the old
     * name unreachable.
     */
    private companion object {
        @Deprecated("Stored in tokenInfo")
        const val squareAvatarUrlKey = "squareAvatarUrl_key"

        @Deprecated("Stored in tokenInfo")
        const val userGenderKey = "userGender_key"

        @Deprecated("Stored in tokenInfo")
        const val esiaOidKey = "EsiaOid_key"

        @Deprecated("Stored in tokenInfo")
        const val userSurnameKey = "userSurname_key"

        @Deprecated("Stored in tokenInfo")
        const val userNameKey = "userName_key"

        @Deprecated("Stored in tokenInfo")
        const val userBirthDateKey = "userBirthDate_key"

        @Deprecated("Stored in tokenInfo")
        const val userBirthPlaceKey = "userBirthPlace_key"

        @Deprecated("Stored in tokenInfo")
        const val accountLevelKey = "accountLevel_key"

        @Deprecated("Stored in tokenInfo")
        const val trustedKey = "trusted_key"

        @Deprecated("Stored in tokenInfo")
        const val userPatronymicKey = "userPatronymic_key"

        @Deprecated("Stored in tokenInfo")
        const val emailKey = "email_key"

        @Deprecated("Stored in tokenInfo")
        const val emailVerificationKey = "emailVerification_key"

        @Deprecated("Stored in tokenInfo")
        const val ageKey = "age_key"

        @Deprecated("Stored in tokenInfo")
        const val citizenshipKey = "citizenship_key"

        @Deprecated("Stored in tokenInfo")
        const val snilsKey = "snils_key"

        @Deprecated("Stored in tokenInfo")
        const val innKey = "inn_key"

        @Deprecated("Stored in tokenInfo")
        const val mobilePhoneKey = "mobilePhone_key"

        @Deprecated("Stored in tokenInfo")
        const val accountLevelDetailKey = "accountLevelDetail_key"

        @Deprecated("Stored in tokenInfo")
        const val roleKey = "role_key"

        @Deprecated("Stored in tokenInfo")
        const val foreignDocumentKey = "foreignDocument_key"
    }
}
