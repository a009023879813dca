/*
 * Hosts the passport form for remote identification and moves passport data between the form,
 * optional reading of data from the passport, and the scanning step that yields an authentication
 * token. Arguments carry the client identifier, the initial passport data and whether reading is
 * offered. A view model keeps the entered passport, the "scanning in progress" flag and the
 * "invalid data" flag across view recreation, and `onViewCreated` copies them back into the view.
 * Fragment-result listeners registered in `onCreate` handle the outcome of the pocket-presented
 * scanning step and of the reading screen. A token ends in an `AUTHENTICATION_EXPERIENCE` result,
 * while a missing token shows a warning.
 */
package idpoint.impl_window.common.fragment.distance_authentication

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.messageWithLink
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_presentation.common.ClientAuthenticationRequisites
import idpoint.domain_presentation.common.ClientIdentifierAndPassport
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.fragment.scanning_passport_data.ScanningPassportDataFragment
import idpoint.impl_window.common.helper.bundleWith
import idpoint.impl_window.common.helper.resultRequestKey
import idpoint.impl_window.common.root_fragment.helper.dismissPocket
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.presentPocket
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.setPocketFragmentResultListener
import idpoint.impl_window.common.root_fragment.helper.setPresentModalInPocketBox
import idpoint.impl_window.window.passport_scanning.PassportScanningFragment
import iit.trustlib.kotlin.Day
import iit.trustx.common.TitleOwner

/**
 * The anchor passed to `messageWithLink` is the same phrase as in the message, including the
 * non-breaking space between its first two words. Both strings therefore have to be edited
 * together, or the phrase will no longer match.
 */
internal fun invalidPassportDataMessage(infoUrl: String): CharSequence = T(
    "Проверьте указанные паспортные данные и повторите попытку считывания. Если это не помогло, ознакомьтесь с\u00a0другими советами."
).let {
    it.messageWithLink(
        link = infoUrl,
        linkAnchor = T(
            "ознакомьтесь с\u00a0другими советами"
        )
    )
}

/**
 * Must be created through `build`, since every passport and identifier value is read back from its
 * arguments bundle.
 */
internal class DistanceAuthenticationFragment: Fragment(), TitleOwner
{
    companion object
    {
        // Both values go into the arguments bundle, so they survive fragment recreation.
        // `passportDataScanningAvailable` defaults to false, which hides the scan link in the
        // caption.
        fun build(clientPassportData: ClientIdentifierAndPassport, passportDataScanningAvailable: Boolean = false): DistanceAuthenticationFragment = DistanceAuthenticationFragment()
            .apply { arguments = bundleOf(IDENTIFIER_AND_PASSPORT_KEY to clientPassportData, PASSPORT_DATA_SCANNING_KEY to passportDataScanningAvailable) }

        // Fallback passport with an empty number and default-constructed days. It is built fresh
        // on each access, so no instance is shared.
        private val emptyPassportData: IDPointPassportData get()
        {
            return IDPointPassportData("", Day(), Day())
        }

        // From API 33 (`TIRAMISU`) the typed `getParcelable` overload is used. Earlier releases
        // use the deprecated untyped call plus a safe cast. Either way the result is null when the
        // key is missing or holds another type.
        private fun getIdentifierAndPassport(bundle: Bundle): ClientIdentifierAndPassport?
        {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>(IDENTIFIER_AND_PASSPORT_KEY) as? ClientIdentifierAndPassport
            else
                bundle.getParcelable(IDENTIFIER_AND_PASSPORT_KEY, ClientIdentifierAndPassport::class.java)
        }

        // Reads the flag stored by `bundleOf` through the serializable accessors, with the same
        // API split as above. The result is null when the key is absent, and the caller treats
        // null as false.
        private fun isPassportDataScanningAvailable(bundle: Bundle): Boolean?
        {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                @Suppress("DEPRECATION") bundle.getSerializable(PASSPORT_DATA_SCANNING_KEY) as? Boolean
            else
                bundle.getSerializable(PASSPORT_DATA_SCANNING_KEY, Boolean::class.javaObjectType)
        }

        private const val IDENTIFIER_AND_PASSPORT_KEY: String = "IDENTIFIER_AND_PASSPORT"
        private const val PASSPORT_DATA_SCANNING_KEY: String = "PASSPORT_DATA_SCANNING"
    }

    // The screen title shown by the hosting container through `TitleOwner`.
    override val title: String get() = T("Идентификация")

    // The factory ignores `modelClass` and always returns a `PassportViewModel`, so it must only
    // be used for that class, as `passportViewModel` does.
    @JvmInline
    value class PassportViewModelFactory(private val passport: IDPointPassportData): ViewModelProvider.Factory
    {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PassportViewModel(passport) as T
    }

    // ---- View model -----------------------------------------------------------------------------------------------
    data class PassportViewModel(var passport: IDPointPassportData,
                                 var isScanning: Boolean = false,
                                 var isInvalidPassportData: Boolean = false): ViewModel()

    // The factory runs only when no view model exists yet for this fragment, so the argument
    // passport only seeds the first instance. After that, edits kept in `passport`, `isScanning`
    // and `isInvalidPassportData` outlive view and configuration changes.
    private val passportViewModel: PassportViewModel by viewModels { PassportViewModelFactory(identifierAndPassport.passport) }

    // ---- Properties -----------------------------------------------------------------------------------------------
    private val identifierAndPassport: ClientIdentifierAndPassport get() = arguments?.run { getIdentifierAndPassport(this) }
        ?: ClientIdentifierAndPassport("", emptyPassportData)
    // Throws when called without a view, which is why every update below checks `view != null`
    // first.
    private val passportView: PassportView get() = requireView() as PassportView

    // ---- Fragment events ------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Listeners are registered in `onCreate`, not in the view callbacks, so results that
        // arrive while the view is destroyed still update the view model.
        super.onCreate(savedInstanceState)

        // Fires when the scanning pocket reports back on its pocket key. It only clears the
        // in-progress flag, so the confirm button stops showing activity whatever the outcome.
        setPocketFragmentResultListener(getPassportScanningPocketKey(this))
        { _, _ -> updateIsPasswordChecking(false) }

        // Success path of scanning: clear the busy flag, close the pocket, then either mark the
        // data invalid (no token) or pass the token upward.
        setPocketFragmentResultListener(getPassportScanningResultKey(this))
        { _, bundle ->
            updateIsPasswordChecking(false)

            dismissPocket(true)

            // `getPassportAuthenticationToken` is an extension scoped inside
            // `PassportScanningFragment`'s companion, hence the `with` block.
            val passportAuthenticationToken = with(PassportScanningFragment) { bundle.getPassportAuthenticationToken() }
            if (passportAuthenticationToken == null)
            {
                updateIsInvalidPassportData(true)
                return@setPocketFragmentResultListener
            }

            // The emitted requisites pair the token with the passport currently held in the view
            // model, meaning the data the user confirmed, not the argument passport.
            setFragmentResult("AUTHENTICATION_EXPERIENCE",
                bundleWith(AuthenticationExperience.PassportRequisites(ClientAuthenticationRequisites(passportAuthenticationToken, passportViewModel.passport))))
        }

        // Result of the passport-data reading screen, pushed onto the hierarchy by the caption
        // link. That screen is popped first, and a bundle without passport data is ignored.
        setFragmentResultListener(getPassportDataReadingResultKey(this))
        { _, bundle ->
            getHierarchyController()?.popHierarchy(this, true)
            updatePassportData(with(ScanningPassportDataFragment) { bundle.getPassportData() } ?: return@setFragmentResultListener)
        }
    }

    // The whole screen is one `PassportView`, so `passportView` can cast `requireView()` directly.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PassportView(requireXContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Handlers are wired before the stored state is pushed in. The `passport` setter never
        // calls `passportChangedHandler`, so restoring does not clear the invalid-data flag.
        val passportView = view as PassportView
        // Every user edit copies the view's passport into the view model and clears the
        // invalid-data warning, which re-enables the confirm button if the data is otherwise
        // valid.
        passportView.passportChangedHandler = {
            passportViewModel.passport = passportView.passport
            updateIsInvalidPassportData(false)
        }
        // A missing or null flag in the arguments counts as false, which hides the scan link.
        passportView.isPassportDataScanningAvailable = arguments?.run { isPassportDataScanningAvailable(this) } == true
        passportView.passportCheckingHandler = ::checkPassport
        // The reading screen is given this fragment's reading key, which matches the listener
        // registered in `onCreate`.
        passportView.passportReadingHandler = {
            val fragment = ScanningPassportDataFragment.build(getPassportDataReadingResultKey(this))
            passportView.getHierarchyController()?.pushToHierachy(fragment, true)
        }
        // Restores the last known state after recreation: entered passport, busy indicator and, if
        // the last scan failed, the warning with its info link.
        passportView.passport = passportViewModel.passport
        passportView.isPassportCheckingActive = passportViewModel.isScanning
        // The info URL comes from the application's presentation environment, so the application
        // context must implement `PresentationContextHost`, or this cast throws.
        val passportScanningInfoUrl = (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.passportScanningInfoUrl
        passportView.warning = if (passportViewModel.isInvalidPassportData) invalidPassportDataMessage(passportScanningInfoUrl) else null
    }

    // ---- Passport -------------------------------------------------------------------------------------------------
    private fun updatePassportData(passportData: IDPointPassportData)
    {
        // Read data is only taken over when the day of birth matches the current one
        if (passportViewModel.passport.dayOfBirth != passportData.dayOfBirth) return
        // Accepted data replaces the whole passport and drops any earlier warning. The view is
        // refreshed only if it currently exists.
        passportViewModel.passport = passportData
        updateIsInvalidPassportData(false)
        if (view != null) passportView.passport = passportData
    }

    // ---- Passport cheking -----------------------------------------------------------------------------------------
    fun checkPassport()
    {
        // Each guard returns silently: a scan already running, no client identifier (for example
        // missing arguments, where the fallback identifier is empty), or a passport lacking a
        // number or either date.
        if (passportViewModel.isScanning) return
        val identifier = identifierAndPassport.identifier
        if (identifier.isEmpty()) return
        val passport = passportViewModel.passport
        if (!passport.isNotEmpty()) return

        // The scanning screen receives this fragment's scanning result key, which must match the
        // result listener in `onCreate`.
        val fragment = PassportScanningFragment.build(identifier, passport, getPassportScanningResultKey(this))
        fragment.setPresentModalInPocketBox(true)
        // The busy flag is set only when the pocket was actually presented. If presentation is
        // refused, the button stays idle.
        if (!presentPocket(fragment, getPassportScanningPocketKey(this), true)) return
        updateIsPasswordChecking(true)
    }

    // Keeps the view model and, when present, the button's active state in step. This also runs
    // from result listeners while no view exists.
    private fun updateIsPasswordChecking(checking: Boolean)
    {
        passportViewModel.isScanning = checking
        if (view != null) passportView.isPassportCheckingActive = checking
    }

    private fun updateIsInvalidPassportData(invalid: Boolean)
    {
        // The flag is stored even without a view, so `onViewCreated` can later restore the
        // warning.
        passportViewModel.isInvalidPassportData = invalid
        if (view != null)
        {
            val passportScanningInfoUrl = (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.passportScanningInfoUrl
            // Setting a non-null warning also disables the confirm button inside `PassportView`.
            // Setting null re-evaluates it.
            passportView.warning = if (invalid) invalidPassportDataMessage(passportScanningInfoUrl) else null
        }
    }

    // ---- Keys -----------------------------------------------------------------------------------------------------
    private fun getPassportDataReadingResultKey(fragment: Fragment): String =
        fragment.resultRequestKey("PASSPORT_DATA_READING")

    // The three keys are derived from this fragment through `resultRequestKey` with distinct
    // suffixes, so pocket-closing, scanning and reading results each reach only their own
    // listener.
    private fun getPassportScanningPocketKey(fragment: Fragment): String =
        fragment.resultRequestKey("PASSPORT_SCANNING_RESULT")

    private fun getPassportScanningResultKey(fragment: Fragment): String =
        fragment.resultRequestKey("PASSPORT_SCANNING")
}
