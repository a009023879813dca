/*
 * Hosts the passport scanning screen, a ScannerView whose scan trigger hands a new
 * PassportDetector to the view model, while the view model's step LiveData drives the status,
 * warning and scanning flag shown on that view. While resumed, the fragment holds NFC foreground
 * dispatch for its activity; on pause it cancels any scan and releases dispatch. The client
 * identifier, passport data and result request key come from arguments set by build, and a
 * Complete step posts the token, if any, as a fragment result under that key.
 */
package idpoint.impl_window.window.passport_scanning

import idpoint.impl_window.common.helper.RESULT_REQUEST_KEY_ARGUMENT
import android.content.Context
import android.provider.Settings
import idpoint.domain_presentation.common.ErrorMessage
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.messageWithLink
import idpoint.impl_window.common.presentation.toPresentation
import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_usecase.passport_scanning.PassportScanningStep
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.UseCaseApplicationHost
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.window.passport_scanning.scanner.ScannerView
import iit.trustlib.kotlin.Day
import iit.trustlib.kotlin.HardwareDetector

/**
 * Maps a scanning error to display text. Each of the three passport errors gets fixed text with a
 * link phrase: the first two link to the environment's passport scanning info URL, and the NFC one
 * links to the system NFC settings action. Any other message uses its generic presentation.
 */
internal fun Context.passportScanningErrorPresentation(error: Error): CharSequence {
    val kit = (applicationContext as PresentationContextHost).presentationContext.kit
    return when (val errorMessage = kit.errorHandling.getErrorMessage(error)) {
        ErrorMessage.AUTHENTICATION_PassportNotDetected ->
            T("Не удалось обнаружить паспорт. Если вы все сделали как показано на картинке, " +
              "ознакомьтесь с\u00a0другими советами и повторите попытку.").messageWithLink(
                (applicationContext as PresentationContextHost).presentationContext.kit.environment.passportScanningInfoUrl,
                T("ознакомьтесь с\u00a0другими советами"))
        ErrorMessage.AUTHENTICATION_PassportConnectionFailed ->
            T("Не удалось считать паспорт. Если вы все сделали как показано на картинке, " +
                    "ознакомьтесь с\u00a0другими советами и повторите попытку.").messageWithLink(
                (applicationContext as PresentationContextHost).presentationContext.kit.environment.passportScanningInfoUrl,
                T("ознакомьтесь с\u00a0другими советами"))
        ErrorMessage.AUTHENTICATION_PassportReadingNotAvailable ->
            T("Возможно ваше устройство не поддерживает чтение NFC-меток паспорта или доступ к использованию модуля NFC ограничен. Проверьте"+ "\u00a0настройки, включите NFC и разрешите приложению его использование.").messageWithLink(
                Settings.ACTION_NFC_SETTINGS,
                T("Проверьте\u00a0настройки"))
        else -> errorMessage.toPresentation()
    }
}

/**
 * Fragment for passport scanning.
 * Use [build] function to create instance of this fragment
 */
class PassportScanningFragment: Fragment() {
	companion object {
		private const val CLIENT_IDENTIFIER_KEY = "CLIENT_IDENTIFIER"
		private const val CLIENT_PASSPORT_KEY = "CLIENT_PASSPORT"

		/**
		 * Create instance of [PassportScanningFragment].
		 */
		fun build(
			clientIdentifier: String,
			clientPassport: IDPointPassportData,
			resultRequestKey: String
		): PassportScanningFragment {
			return PassportScanningFragment().apply {
				arguments = bundleOf(
					CLIENT_IDENTIFIER_KEY to clientIdentifier,
					CLIENT_PASSPORT_KEY to clientPassport,
				)
				// The result key is added to the same bundle after bundleOf; complete later reads
				// it back with getString.
				arguments?.putString(RESULT_REQUEST_KEY_ARGUMENT, resultRequestKey)
			}
		}

		private fun getClientIdentifier(bundle: Bundle): String? {
			return bundle.getString(CLIENT_IDENTIFIER_KEY)
		}

		private const val PASSPORT_AUTHENTICATION_TOKEN_KEY = "PASSPORT_AUTHENTICATION_TOKEN"

		/**
		 * Reads the passport authentication token from a fragment result [Bundle].
		 * @return Authentication token from passport or null if the bundle has none
		 */
		fun Bundle.getPassportAuthenticationToken(): String? {
			return getString(PASSPORT_AUTHENTICATION_TOKEN_KEY)
		}

		/**
		 * Fallback used when the arguments hold no passport: an empty string and two default Day
		 * values.
		 */
		private fun getDefaultPassportData(): IDPointPassportData {
			return IDPointPassportData("", Day(), Day())
		}

		private fun getClientPassport(bundle: Bundle): IDPointPassportData? {
			// Below API 33 the untyped getParcelable is used and cast, so a value of another type
			// yields null. From API 33 the class-typed overload is used.
			return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
				bundle.getParcelable<Parcelable>(CLIENT_PASSPORT_KEY) as? IDPointPassportData
			} else {
				bundle.getParcelable(CLIENT_PASSPORT_KEY, IDPointPassportData::class.java)
			}
		}
	}

	private lateinit var permissionLauncher: ActivityResultLauncher<String>
	/**
	 * Built through the given factory. The identifier and passport are read from arguments,
	 * falling back to an empty string and the default passport.
	 */
	internal val viewModel: PassportScanningViewModel by useCaseViewModels {
		PassportScanningViewModel.Factory(
			(requireActivity().application as UseCaseApplicationHost).useCaseApplication,
			getClientIdentifier(),
			getClientPassport()
		)
	}

	/**
	 * Holds only whether the scanner picture has been switched to scanning. As a ViewModel it
	 * outlives view recreation, so the animated switch happens once.
	 */
	data class InnerStateViewModel(
		var scannerPictureIsScanning: Boolean = false
	): ViewModel()

	private val innerStateViewModel: InnerStateViewModel by viewModels()

	/**
	 * Missing arguments or a missing key give an empty identifier rather than null.
	 */
	private fun getClientIdentifier() = arguments?.let { getClientIdentifier(it) } ?: ""
	private fun getClientPassport() = arguments?.let { getClientPassport(it) } ?: getDefaultPassportData()

	private val isPermissionNFCGranted: Boolean
		get() = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.NFC)  == PERMISSION_GRANTED

	private fun requestPermissionNFC() {
		permissionLauncher.launch(Manifest.permission.NFC)
	}

	private val scannerView get() = requireView() as ScannerView

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The permission result callback is empty; onStart asks again on every start while the
		// permission is still missing.
		permissionLauncher = registerForActivityResult(
			ActivityResultContracts.RequestPermission(),
			requireActivity().activityResultRegistry
		) {}
	}

	override fun onStart() {
		super.onStart()
		if (!isPermissionNFCGranted) {
			requestPermissionNFC()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return ScannerView(requireXContext())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.passportScanningStep.observe(viewLifecycleOwner) { step -> updatePassportScanningStep(step) }

		// After view recreation the picture is set without animation. On first creation the flag
		// is stored and the change is animated.
		if (innerStateViewModel.scannerPictureIsScanning) {
			scannerView.setScannerPictureIsScanning(true)
		} else {
			innerStateViewModel.scannerPictureIsScanning = true
			scannerView.setScannerPictureIsScanning(true, animated = true)
		}

		// A fresh PassportDetector is created for each scan request, and the request is dropped
		// unless the fragment is resumed.
		scannerView.scanningHandler = {
			if (isResumed) viewModel.beginScan(PassportDetector(requireActivity()) as HardwareDetector)
		}
	}

	override fun onResume() {
		super.onResume()
		captureNfcAdapter()
	}

	override fun onPause() {
		super.onPause()

		// Any running scan is cancelled on every pause. Because scanningHandler starts scans only
		// while resumed, scanning stays within the resumed period.
		viewModel.cancelScan()

		captureNfcAdapter(true)
	}

	/**
	 * Enables NFC foreground dispatch for the hosting activity, or disables it when [release] is set.
	 */
	private fun captureNfcAdapter(release: Boolean = false) {
		val context =  requireActivity()

		// On a device without NFC, both enabling and disabling are skipped.
		val adapter = NfcAdapter.getDefaultAdapter(context) ?: return

		if (release) {
			// runCatching swallows any error thrown while enabling or disabling dispatch.
			runCatching { adapter.disableForegroundDispatch(context) }
		} else {
			runCatching {
				// The intent targets the host activity itself with SINGLE_TOP, so dispatched NFC
				// intents reach the running instance. Null filters and tech lists mean every tag
				// is dispatched to it.
				val info = Intent(context, context.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				val filter = PendingIntent.getActivity(context, 0, info, PendingIntent.FLAG_IMMUTABLE)
				adapter.enableForegroundDispatch(context, filter, null, null)
			}
		}
	}

	/**
	 * Turns a step into three view properties. Wait stops the scanning state and shows only an
	 * optional warning. The three in-progress steps show a colored status line and keep scanning
	 * active. Complete posts the result and keeps scanning active. Status and warning start as
	 * null, so each step clears what the previous step showed.
	 */
	private fun updatePassportScanningStep(step: PassportScanningStep) {
		var status: Pair<StatusColor, CharSequence>? = null
		var warning: CharSequence? = null
		val scanning = when (step) {
			is PassportScanningStep.Wait -> {
				step.error?.also {
					warning = requireContext().passportScanningErrorPresentation(it)
				}

				false
			}
			PassportScanningStep.DetectPassport -> {
				status = StatusColor.NOTE to T("Поиск паспорта...")

				true
			}
			PassportScanningStep.ConnectingPassport -> {
				status = StatusColor.OK to T("Соединение...")

				true
			}
			PassportScanningStep.ScanningPassport -> {
				status = StatusColor.OK to T("Проверка паспорта...")

				true
			}
			is PassportScanningStep.Complete -> {
				complete(step.authenticationToken)

				true
			}
		}

		scannerView.isScanningActive = scanning
		scannerView.state = status
		scannerView.warning = warning
	}

	/**
	 * A null token gives an empty bundle, so getPassportAuthenticationToken on the receiving side
	 * returns null. A missing request key falls back to an empty string.
	 */
	private fun complete(authenticationToken: String?) {
		val resultBundle = authenticationToken?.let { token ->
			bundleOf(PASSPORT_AUTHENTICATION_TOKEN_KEY to token)
		} ?: bundleOf()

		setFragmentResult(
			arguments?.getString(RESULT_REQUEST_KEY_ARGUMENT) ?: "",
			resultBundle
		)
	}
}
