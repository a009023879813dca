/*
 * Builds a profile/info screen around a ProfileView. Availability flags come from ProfileViewModel
 * LiveData, and the view's callbacks are turned into navigation. Lists, guides, the FNS
 * certificate page and trusted certificates are pushed onto the hierarchy controller. Support
 * opens as a modal pocket. Report sending, token inspection and the three certificate-issuing
 * flows open as modal pockets guarded by "active" flags. Each flag lives in the fragment-scoped
 * SupportViewModel and is mirrored into the view. A flag is set only after presentPocket succeeds.
 * It is cleared by result listeners registered once in onCreate, keyed by the pocket and result
 * keys below.
 */
package idpoint.impl_window.window.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.CertificateIssuingKind
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.root_fragment.helper.dismissPocket
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.presentPocket
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.setPocketFragmentResultListener
import idpoint.impl_window.common.root_fragment.helper.setPresentModalInPocketBox
import idpoint.impl_window.window.certificate_issuing.CertificateIssuingFragment
import idpoint.impl_window.window.certificate_list.ProfileCertificatesFragment
import idpoint.impl_window.window.guide_browsing.GuideBrowsingFragment
import idpoint.impl_window.window.log_sending.LogSendingFragment
import idpoint.impl_window.window.support.SupportFragment
import idpoint.impl_window.window.token_inspection.TokenInspectionFragment
import idpoint.impl_window.window.trusted_certificates.TrustedCertificatesFragment
import iit.trustx.common.TitleOwner

/**
 * Acts as an EntityWindow by exposing the ProfileViewModel presenter, and as a TitleOwner with a
 * fixed title.
 */
internal class ProfileFragment() : Fragment(), EntityWindow, TitleOwner {
	//region: Static
	
	companion object {
		fun build(): ProfileFragment {
			return ProfileFragment()
		}
		
		/**
		 * Each guarded flow uses two distinct keys. The POCKET key is passed to presentPocket, and
		 * its listener only clears the flag. The RESULT key is handed to the child fragment, and
		 * its listener clears the flag and dismisses the pocket. Reusing one string for two flows
		 * would let one flow's events reset another's flag.
		 */
		private const val ORGANIZATION_CERTIFICATE_ISSUING_POCKET_KEY = "ProfileFragment.ORGANIZATION_CERTIFICATE_ISSUING_POCKET"
		private const val ORGANIZATION_CERTIFICATE_ISSUING_RESULT_KEY = "ProfileFragment.ORGANIZATION_CERTIFICATE_ISSUING_RESULT"
		private const val QUALIFIED_CERTIFICATE_ISSUING_POCKET_KEY = "ProfileFragment.QUALIFIED_CERTIFICATE_ISSUING_POCKET"
		private const val QUALIFIED_CERTIFICATE_ISSUING_RESULT_KEY = "ProfileFragment.QUALIFIED_CERTIFICATE_ISSUING_RESULT"
		private const val REPORT_SENDING_POCKET_KEY = "ProfileFragment.REPORT_SENDING"
		private const val REPORT_SENDING_RESULT_KEY = "ProfileFragment.REPORT_SENDING_RESULT"
		private const val SERVICE_CERTIFICATE_ISSUING_POCKET_KEY = "ProfileFragment.SERVICE_CERTIFICATE_ISSUING_POCKET"
		private const val SERVICE_CERTIFICATE_ISSUING_RESULT_KEY = "ProfileFragment.SERVICE_CERTIFICATE_ISSUING_RESULT"
		private const val TOKEN_INSPECTION_POCKET_KEY = "ProfileFragment.TOKEN_INSPECTION_POCKET"
		private const val TOKEN_INSPECTION_RESULT_KEY = "ProfileFragment.TOKEN_INSPECTION_RESULT"
	}
	
	//endregion
	
	//region: State
	
	data class SupportViewModel(
		var isOrganizationCertificateIssuingActive: Boolean = false,
		var isQualifiedCertificateIssuingActive: Boolean = false,
		var isReportSendingActive: Boolean = false,
		var isServiceCertificateIssuingActive: Boolean = false,
		var isTokenInspectionActive: Boolean = false,
	) : ViewModel()
	
	//endregion
	
	//region: Models
	
	private val viewModel: ProfileViewModel by useCaseViewModels()
	/**
	 * Scoped to this fragment rather than its view, so the plain var flags outlive onDestroyView.
	 * They are not LiveData, so the update methods and onViewCreated must push them into each new
	 * ProfileView by hand.
	 */
	private val supportViewModel: SupportViewModel by viewModels<SupportViewModel>()
	
	//endregion
	
	//region: EntityWindow
	
	override val presenter: EntityPresenter
		get() = viewModel.presenter
	
	//endregion
	
	//region: TitleOwner
	
	override val title: String
		get() {
			return T("Информация")
		}
	
	//endregion
	
	//region: Elements
	
	private val profileView: ProfileView
		get() {
			// The cast fails whenever the fragment has no view, so this getter and the update
			// methods that use it are only valid while the view exists.
			return this.view as ProfileView
		}
	
	//endregion
	
	//region: Fragment
	
	override fun onCreate(savedInstanceState: Bundle?) {
		// Listeners are registered here, once per fragment instance, rather than in onViewCreated,
		// so recreating the view does not add them again.
		super.onCreate(savedInstanceState)
		
		// Синхронизуем состояния покетов с внутренним состоянием фрагмента
		this.setPocketFragmentResultListener(ORGANIZATION_CERTIFICATE_ISSUING_POCKET_KEY) { _, _ -> this.updateOrganizationCertificateIssuingActive(false) }
		this.setPocketFragmentResultListener(QUALIFIED_CERTIFICATE_ISSUING_POCKET_KEY) { _, _ -> this.updateQualifiedCertificateIssuingActive(false) }
		this.setPocketFragmentResultListener(REPORT_SENDING_POCKET_KEY) { _, _ -> this.updateReportSendingActive(false) }
		this.setPocketFragmentResultListener(SERVICE_CERTIFICATE_ISSUING_POCKET_KEY) { _, _ -> this.updateServiceCertificateIssuingActive(false) }
		this.setPocketFragmentResultListener(TOKEN_INSPECTION_POCKET_KEY) { _, _ -> this.updateTokenInspectionActive(false) }
		
		// Обрабатываем результаты действий
		this.setPocketFragmentResultListener(ORGANIZATION_CERTIFICATE_ISSUING_RESULT_KEY) { _, _ ->
			this.updateOrganizationCertificateIssuingActive(false)
			// Both the pocket-key and result-key listeners set the same flag to false. If both
			// fire for one session, the second call changes nothing.
			this.dismissPocket(true)
		}
		this.setPocketFragmentResultListener(QUALIFIED_CERTIFICATE_ISSUING_RESULT_KEY) { _, _ ->
			this.updateQualifiedCertificateIssuingActive(false)
			this.dismissPocket(true)
		}
		this.setPocketFragmentResultListener(REPORT_SENDING_RESULT_KEY) { _, _ ->
			this.updateReportSendingActive(false)
			this.dismissPocket(true)
		}
		this.setPocketFragmentResultListener(SERVICE_CERTIFICATE_ISSUING_RESULT_KEY) { _, _ ->
			this.updateServiceCertificateIssuingActive(false)
			this.dismissPocket(true)
		}
		this.setPocketFragmentResultListener(TOKEN_INSPECTION_RESULT_KEY) { _, _ ->
			this.updateTokenInspectionActive(false)
			this.dismissPocket(true)
		}
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The view is built in code; no layout is inflated, and the inflater and container are
		// unused.
		val view = ProfileView(requireXContext())
		// The trusted-certificates entry is shown for every UserInterfaceMechanics value except
		// EDO. The cast requires the Application object to implement PresentationContextHost, or
		// it throws ClassCastException.
		view.isTrustedCertificatesAvailable = (view.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics != UserInterfaceMechanics.EDO
		return view
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// Создание сертификата ФНС
		viewModel.fnsCertificateInfoUrl.observe(viewLifecycleOwner) {
			// Only the presence of a URL matters here. The handler at the FNS entry reads the
			// current value again at tap time.
			this.profileView.isFnsCertificateIssuingAvailable = it != null
		}
		
		// Создание сертификата организации
		viewModel.organizationCertificateIssuingAvailable.observe(viewLifecycleOwner) {
			this.profileView.isOrganizationCertificateIssuingAvailable = it
		}
		
		// Создание квалифицированного сертификата
		viewModel.qualifiedCertificateIssuingAvailable.observe(viewLifecycleOwner) {
			this.profileView.isQualifiedCertificateIssuingAvailable = it
		}
		
		// Создание сервисного сертификата
		viewModel.serviceCertificateIssuingAvailable.observe(viewLifecycleOwner) {
			this.profileView.isServiceCertificateIssuingAvailable = it
		}
		
		// Руководства пользователя
		viewModel.userGuides.observe(viewLifecycleOwner) {
			this.profileView.guides = it
		}
		
		// ------------------------------------------------------------------ //
		
		// Обработчик сертификатов пользователя
		profileView.profileCertificatesHandler = {
			val fragment = ProfileCertificatesFragment.build()
			this.getHierarchyController()
				?.pushToHierachy(fragment, true)
		}
		
		// Обработка доверенных сертификатов
		this.profileView.trustedCertificatesHandler = {
			val fragment = TrustedCertificatesFragment.build()
			this.getHierarchyController()
				?.pushToHierachy(fragment, true)
		}
		
		// Обработчик запроса на открытие руководства
		profileView.guidePresentingHandler = { guide ->
			val fragment = GuideBrowsingFragment.build(guide.identifier, guide.title)
			this.getHierarchyController()
				?.pushToHierachy(fragment, true)
		}
		
		// Обработчик запроса на открытие окна с информацией о приложении
		profileView.aboutPresentingHandler = {
			val fragment = SupportFragment.build()
			fragment.setPresentModalInPocketBox(true)
			this.presentPocket(fragment, animated = true)
		}
		
		// Обработчик запроса на выход из приложения
		profileView.exitHandler = { (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.lifecycleCommand.signout() }
		
		// Обработчик запроса на выход из учетной записи
		profileView.logoutHandler = { (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.lifecycleCommand.logout() }
		
		// Обработчик запроса на отправку отчета
		profileView.reportSendingHandler = setReportSendingHandler@{
			// Guard against a second tap while this pocket is already open. Trace: the first tap
			// sees false, and presentPocket returns true, so the flag becomes true. A second tap
			// returns here at once. If presentPocket returns false, the flag stays false and a
			// later tap can retry.
			if (supportViewModel.isReportSendingActive) return@setReportSendingHandler
			val fragment = LogSendingFragment.build(REPORT_SENDING_RESULT_KEY)
			fragment.setPresentModalInPocketBox(true)
			if (!this.presentPocket(
					fragment,
					REPORT_SENDING_POCKET_KEY,
					true
				)
			) return@setReportSendingHandler
			this.updateReportSendingActive(true)
		}
		// A new ProfileView starts without the indicator, so the flag kept in supportViewModel is
		// copied back after each view recreation.
		profileView.isReportSendingActive = supportViewModel.isReportSendingActive
		
		// Обработчик для открытия экрана сервисного сертификата
		this.profileView.serviceCertificateIssuingHandler = setServiceCertificateIssuingHandler@{
			if (supportViewModel.isServiceCertificateIssuingActive) return@setServiceCertificateIssuingHandler
			// One issuing fragment class serves three flows, told apart by kind and by the result
			// key it will report back to.
			val fragment = CertificateIssuingFragment.build(CertificateIssuingKind.SERVICE, SERVICE_CERTIFICATE_ISSUING_RESULT_KEY)
			fragment.setPresentModalInPocketBox(true)
			if (!this.presentPocket(
					fragment,
					SERVICE_CERTIFICATE_ISSUING_POCKET_KEY,
					true
				)
			) return@setServiceCertificateIssuingHandler
			this.updateServiceCertificateIssuingActive(true)
		}
		// Restores the service-certificate indicator from the retained flag, as for report sending
		// above.
		this.profileView.isServiceCertificateIssuingActive = supportViewModel.isServiceCertificateIssuingActive
		
		// Обработчик запроса на создание сертификата ФНС
		this.profileView.fnsCertificateIssuingHandler = setFnsCertificateIssuingHandler@{
			// The URL can become null after the entry was shown. A tap then does nothing instead
			// of opening a page without an address.
			val fnsCertificateInfoUrl = viewModel.fnsCertificateInfoUrl.value ?: return@setFnsCertificateIssuingHandler
			val fragment = CertificateInfoFragment.build(fnsCertificateInfoUrl)
			this.getHierarchyController()
				?.pushToHierachy(fragment, true)
		}
		
		// Обработчик для открытия экрана сертификата организации
		this.profileView.organizationCertificateIssuingHandler = setOrganizationCertificateIssuingHandler@{
			// Same guard-then-present pattern as report sending, keyed to the organization
			// certificate flow.
			if (supportViewModel.isOrganizationCertificateIssuingActive) return@setOrganizationCertificateIssuingHandler
			val fragment = CertificateIssuingFragment.build(CertificateIssuingKind.ORGANIZATION, ORGANIZATION_CERTIFICATE_ISSUING_RESULT_KEY)
			fragment.setPresentModalInPocketBox(true)
			if (!this.presentPocket(
					fragment,
					ORGANIZATION_CERTIFICATE_ISSUING_POCKET_KEY,
					true
				)
			) return@setOrganizationCertificateIssuingHandler
			this.updateOrganizationCertificateIssuingActive(true)
		}
		// Restores the organization-certificate indicator from the retained flag.
		this.profileView.isOrganizationCertificateIssuingActive = supportViewModel.isOrganizationCertificateIssuingActive
		
		// Обработчик для открытия экрана квалифицированного сертификата
		this.profileView.qualifiedCertificateIssuingHandler = setQualifiedCertificateIssuingHandler@{
			// Same guard-then-present pattern, keyed to the qualified certificate flow.
			if (supportViewModel.isQualifiedCertificateIssuingActive) return@setQualifiedCertificateIssuingHandler
			val fragment = CertificateIssuingFragment.build(CertificateIssuingKind.QUALIFIED, QUALIFIED_CERTIFICATE_ISSUING_RESULT_KEY)
			fragment.setPresentModalInPocketBox(true)
			if (!this.presentPocket(
					fragment,
					QUALIFIED_CERTIFICATE_ISSUING_POCKET_KEY,
					true
				)
			) return@setQualifiedCertificateIssuingHandler
			this.updateQualifiedCertificateIssuingActive(true)
		}
		// Restores the qualified-certificate indicator from the retained flag.
		this.profileView.isQualifiedCertificateIssuingActive = supportViewModel.isQualifiedCertificateIssuingActive
		
		// Проверка токенов
		profileView.tokenInspectionHandler = setTokenInspectionHandler@{
			// Same guard-then-present pattern for token inspection. The flag is set only after the
			// pocket is actually presented.
			if (supportViewModel.isTokenInspectionActive) return@setTokenInspectionHandler
			val fragment = TokenInspectionFragment.build(TOKEN_INSPECTION_RESULT_KEY)
			fragment.setPresentModalInPocketBox(true)
			if (!this.presentPocket(
					fragment,
					TOKEN_INSPECTION_POCKET_KEY,
					true
				)
			) return@setTokenInspectionHandler
			this.updateTokenInspectionActive(true)
		}
		// Restores the token-inspection indicator from the retained flag.
		profileView.isTokenInspectionActive = supportViewModel.isTokenInspectionActive
	}
	
	//endregion
	
	//region: Logic
	
	private fun updateOrganizationCertificateIssuingActive(isActive: Boolean) {
		// Each update method writes the retained flag and the current view together. The handlers'
		// guards read the flag, while the view only displays it, so the two stay in step.
		supportViewModel.isOrganizationCertificateIssuingActive = isActive
		this.profileView.isOrganizationCertificateIssuingActive = isActive
	}
	
	/**
	 * Called with true after a successful present, and with false from either listener for this
	 * flow.
	 */
	private fun updateQualifiedCertificateIssuingActive(isActive: Boolean) {
		supportViewModel.isQualifiedCertificateIssuingActive = isActive
		this.profileView.isQualifiedCertificateIssuingActive = isActive
	}
	
	/**
	 * Called with true after a successful present, and with false from either listener for this
	 * flow.
	 */
	private fun updateReportSendingActive(isActive: Boolean) {
		supportViewModel.isReportSendingActive = isActive
		this.profileView.isReportSendingActive = isActive
	}
	
	/**
	 * Called with true after a successful present, and with false from either listener for this
	 * flow.
	 */
	private fun updateServiceCertificateIssuingActive(isActive: Boolean) {
		supportViewModel.isServiceCertificateIssuingActive = isActive
		this.profileView.isServiceCertificateIssuingActive = isActive
	}
	
	/**
	 * Called with true after a successful present, and with false from either listener for this
	 * flow.
	 */
	private fun updateTokenInspectionActive(isActive: Boolean) {
		supportViewModel.isTokenInspectionActive = isActive
		this.profileView.isTokenInspectionActive = isActive
	}
	
	//endregion
}
