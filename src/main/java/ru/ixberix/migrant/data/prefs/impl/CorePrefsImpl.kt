/*
 * Backs the CorePrefs properties with delegates over two injected PrefsDataStore instances, each
 * property bound to one string key from the companion object. Every property uses the default
 * store except the crypto engine password, which goes to the persistent store. Two keys are each
 * shared by a writable property and a Flow delegate, so a write through the property lands on the
 * same stored entry the flow reads.
 */
package ru.ixberix.migrant.data.prefs.impl

import androidx.appcompat.app.AppCompatDelegate
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.data.prefs.CorePrefs
import ru.ixberix.migrant.data.prefs.di.DefaultDataStore
import ru.ixberix.migrant.data.prefs.di.PersistentDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.boolean
import ru.ixberix.migrant.data.prefs.internal.booleanFlow
import ru.ixberix.migrant.data.prefs.internal.int
import ru.ixberix.migrant.data.prefs.internal.string
import ru.ixberix.migrant.data.prefs.internal.stringSet

class CorePrefsImpl @Inject constructor(
    @DefaultDataStore private val defaultStore: PrefsDataStore,
    @PersistentDataStore private val persistentStore: PrefsDataStore,
) : CorePrefs {

    /**
     * The second argument is the delegate's default value, the same slot passed by name as
     * defValue further down.
     */
    override var firstStart: Boolean by defaultStore.boolean(IS_FIRST_START_KEY, true)
    override var mainScreenOpenCount: Int by defaultStore.int(MAIN_SCREEN_OPEN_COUNT_KEY)
    override var loginCount: Int by defaultStore.int(LOGIN_COUNT_KEY)

    /**
     * The default is AppCompat's MODE_NIGHT_NO constant, stored as a plain Int.
     */
    override var appTheme: Int by defaultStore.int(APP_THEME, AppCompatDelegate.MODE_NIGHT_NO)

    override var lastSupportLinksDialogShowDate: String by defaultStore.string(
        SUPPORTED_LINKS_DIALOG_LAST_SHOW_DATE_KEY,
    )

    override var lastSupportLinksBlockShowDate: String by defaultStore.string(
        SUPPORTED_LINKS_BLOCK_LAST_SHOW_DATE_KEY,
    )

    override var showSupportedLinksDialog by defaultStore.boolean(
        key = SHOW_SUPPORTED_LINKS_DIALOG_KEY,
        defValue = true,
    )

    override var cryptoEnginePassword: String by persistentStore.string(
        CRYPTO_ENGINE_PASSWORD_KEY,
    )

    /**
     * This is a private writable handle on the key that supportLinksChecked exposes as a flow, and
     * only the toggle below writes it.
     */
    private var _supportLinksChecked by defaultStore.boolean(
        key = SUPPORT_LINKS_CHECKED_KEY,
    )
    override val supportLinksChecked by defaultStore.booleanFlow(
        key = SUPPORT_LINKS_CHECKED_KEY,
    )

    override var isShowBadgeProfile: Boolean by defaultStore.boolean(
        IS_SHOW_BADGE_PROFILE_KEY,
        false,
    )

    /**
     * This observes the key that isShowBadgeProfile writes, so assigning that property changes the
     * entry this flow reads from the same store.
     */
    override val isShowBadgeProfileFlow: Flow<Boolean>
            by defaultStore.booleanFlow(
                IS_SHOW_BADGE_PROFILE_KEY,
            )

    override var lastDayShowingInAppUpdate: String by defaultStore.string(
        LAST_DAY_SHOWING_IN_APP_UPDATE,
    )

    override var lastDaySendReport: String by defaultStore.string(LAST_DAY_SEND_REPORT)

    override var issueIdSentry: String by defaultStore.string(ISSUE_ID_SENTRY)

    override var registrationInfo by defaultStore.string(REGISTRATION_INFO)

    override var blockingDisclaimerSkipped: Boolean by defaultStore.boolean(
        DISCLAIMER_CHECK_COMPLETED,
        false,
    )

    override var closedDisclaimerSnackbarIds: Set<String>
            by defaultStore.stringSet(CLOSED_DISCLAIMER_IDS_KEY)

    /**
     * This flips the stored value rather than setting it: starting from false, one call stores
     * true and a second call stores false again.
     */
    override fun supportLinksChecked() {
        _supportLinksChecked = !_supportLinksChecked
    }

    /**
     * These strings name the stored entries, so renaming one makes its property read a different
     * entry and values saved under the old name are no longer seen.
     */
    companion object {
        const val IS_FIRST_START_KEY = "FirstStart_key"
        const val MAIN_SCREEN_OPEN_COUNT_KEY = "MainScreenOpenCount_key"
        const val LOGIN_COUNT_KEY = "LoginCount_key"
        const val APP_THEME = "IxberixAppTheme_key"
        const val SUPPORTED_LINKS_DIALOG_LAST_SHOW_DATE_KEY =
            "SupportedLinksDialogLastShowDate_key"
        const val SUPPORTED_LINKS_BLOCK_LAST_SHOW_DATE_KEY =
            "SupportedLinksBlockLastShowDate_key"
        const val CRYPTO_ENGINE_PASSWORD_KEY = "CryptoEnginePasswordKey"
        const val SHOW_SUPPORTED_LINKS_DIALOG_KEY = "ShowSupportedLinksDialogKey"
        /**
         * Both _supportLinksChecked and the supportLinksChecked flow use this key.
         */
        const val SUPPORT_LINKS_CHECKED_KEY = "supportedLinksChecked"
        const val IS_SHOW_BADGE_PROFILE_KEY = "isShowBadgeProfile"
        const val LAST_DAY_SHOWING_IN_APP_UPDATE = "lastDayShowingInAppUpdate"
        const val LAST_DAY_SEND_REPORT = "lastDaySendReport"
        const val ISSUE_ID_SENTRY = "issueIdSentry"
        const val REGISTRATION_INFO = "registrationInfo"
        const val DISCLAIMER_CHECK_COMPLETED = "disclaimerCheckCompleted"
        const val CLOSED_DISCLAIMER_IDS_KEY = "closedDisclaimerSnackbarIds"
    }
}
