/*
 * Keeps authentication and device state in the sensitive preference store, with each property
 * delegated to one string or boolean key. storeAuthInfo writes the login data (user id, access
 * token and session id) together, clearAuthInfo wipes it, and isAuthorized checks the user id and
 * token. Device values come from AppEnvironmentInfo, either through a lambda given to the delegate
 * or through getters that copy the environment value into storage. entToken reads deviceId, so it
 * builds on the same device id source.
 */
package ru.ixberix.migrant.data.prefs.impl

import java.util.UUID
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.di.SensitiveDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.boolean
import ru.ixberix.migrant.data.prefs.internal.string
import ru.ixberix.migrant.platform.AppEnvironmentInfo

class AuthPrefsImpl @Inject constructor(
    @SensitiveDataStore
    private val store: PrefsDataStore,
    private val appEnvironmentInfo: AppEnvironmentInfo
) : AuthPrefs {

    override var userId by store.string("userId", "", false)

    override val deviceId: String by store.string("deviceId", true) {
        appEnvironmentInfo.deviceId
    }

    override var fingerprintCipherIV by store.string("fingerprintCipherIV")

    public override var userPincodeFingerprint by store.string("userPincodeFingerprint")

    public override var canFingerprint by store.boolean("canFingerprint", defValue = true)

    public override var useFingerprintByDefault by store.boolean("useFingerprint", defValue = true)

    @OptIn(ExperimentalEncodingApi::class)
    override val entToken: String by store.string("entToken", true) {
        val rnd = UUID.randomUUID().toString()
        // The vendor name is lowercased here and sent as os_type, so the token's os_type can
        // differ in case from the vendorName property.
        val vendorName = appEnvironmentInfo.vendorName.lowercase()
        val osVersion = appEnvironmentInfo.osVersion
        val phoneModel = appEnvironmentInfo.deviceModel
        val token = EntToken(
            persistent = EntToken.Persistent(deviceId = deviceId),
            random = rnd,
            appName = "mp_ruid",
            deviceModel = phoneModel,
            osType = vendorName,
            osVersion = osVersion
        )
        Json.encodeToString(token)
            .encodeToByteArray()
            .let(Base64.Default::encode)
    }

    private var vendorNameStorage by store.string(VENDOR_NAME_KEY)

    /**
     * An empty stored value counts as unset, so the environment value is read, saved and returned.
     * If the environment also gives "", the empty string is saved and the read is tried again on
     * the next access.
     */
    override val vendorName: String get() = vendorNameStorage.ifEmpty {
        val vendorName = appEnvironmentInfo.vendorName
        vendorNameStorage = vendorName
        vendorName
    }

    override val deviceAuthId: String by store.string("DeviceAuthId_key", true) {
        appEnvironmentInfo.deviceId
    }

    public override var pinHash by store.string("pinHash")

    override val pinAddition: String by store.string("pinAddition", true) {
        UUID.randomUUID().toString()
    }

    /**
     * The access token has no public accessor. It can only be reached through isAuthorized,
     * loadAccessToken, storeAuthInfo and clearAuthInfo.
     */
    private var accessToken by store.string("accessTokenTmp", "", false)

    override var lastSessionId by store.string("lastSessionId", "", false)

    private var vendorMnemonicStorage by store.string(VENDOR_PREFIX_NETWORK_KEY)

    override val vendorMnemonic: String
        get() {
            return vendorMnemonicStorage.ifEmpty {
                val vendorMnemonic = appEnvironmentInfo.vendorMnemonic
                vendorMnemonicStorage = vendorMnemonic
                vendorMnemonic
            }
        }

    /**
     * Both values must be non-empty. After clearAuthInfo, or before the first storeAuthInfo, this
     * returns false.
     */
    override fun isAuthorized(): Boolean {
        return userId.isNotEmpty() && accessToken.isNotEmpty()
    }

    @Suppress("UNUSED_PARAMETER")
    override fun loadAccessToken(password: String) = accessToken

    override fun storeAuthInfo(userId: String, sessionId: String, accessToken: String, password: String) {
        this.userId = userId
        this.accessToken = accessToken
        lastSessionId = sessionId
    }

    override var bioSessionId by store.string(
        key = BIO_SESSION_ID_KEY,
    )

    override var lastElapDataIn by store.string(
        key = LAST_ELAP_DATA_IN_KEY,
    )

    override fun setBioId(sessionId: String) {
        bioSessionId = sessionId
    }

    override fun setDataIn(lastElap: String) {
        lastElapDataIn = lastElap
    }

    /**
     * Only login and session data is reset. Fingerprint settings, deviceId, pinAddition, entToken
     * and the cached vendor values stay as they are.
     */
    override fun clearAuthInfo() {
        pinHash = ""
        userId = ""
        accessToken = ""
        lastSessionId = ""
        bioSessionId = ""
        lastElapDataIn = ""
    }

    override fun clearBioSessionId() {
        bioSessionId = ""
    }

    override fun clearLastElapDataIn() {
        lastElapDataIn = ""
    }

    /**
     * The serial names set the JSON field names inside entToken. The nested object keeps its
     * property name "persistent".
     */
    @Serializable
    private class EntToken(
        val persistent: Persistent,
        @SerialName("rnd_id")
        val random: String,
        @SerialName("app_name")
        val appName: String,
        @SerialName("phone_model")
        val deviceModel: String,
        @SerialName("os_type")
        val osType: String,
        @SerialName("os_version")
        val osVersion: String
    ) {
        @Serializable
        class Persistent(
            @SerialName("device_id")
            val deviceId: String,
        )
    }

    /**
     * These strings are the storage keys. Changing one makes the value saved under the old key
     * unreachable.
     */
    companion object {
        const val VENDOR_NAME_KEY = "VendorName_key"
        const val BIO_SESSION_ID_KEY = "BioSessionId_key"
        const val VENDOR_PREFIX_NETWORK_KEY = "VendorPrefixNetwork_key"
        const val LAST_ELAP_DATA_IN_KEY = "LastElapDataIn_key"
        const val DEVICE_AUTH_ID_KEY = "DeviceAuthId_key"
    }
}
