/*
 * Declares the Dagger component tree for the app's dependency injection: one root component
 * holding the app-wide modules, with nested subcomponents for activity-retained state, view
 * models, activities, fragments, views and services. Which component is whose parent is set by the
 * builder modules at the end of the class: a component that installs a module naming a
 * subcomponent becomes that subcomponent's parent. That gives the chain root, retained, activity,
 * fragment, view-with-fragment, with branches for view models, plain views and services. Every
 * child sees all bindings of its ancestors, and components are built top-down through the builder
 * interfaces.
 */
package ru.ixberix.migrant;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.ixberix.migrant.core.common.di.CoroutineDispatchersModule;
import ru.ixberix.migrant.core.common.di.SnackbarModule;
import ru.ixberix.migrant.core.deeplink.DeeplinkDependencies;
import ru.ixberix.migrant.core.dev_menu.di.DevMenuModule;
import ru.ixberix.migrant.core.dev_menu.ui.DevMenuDialogFragment_GeneratedInjector;
import ru.ixberix.migrant.core.dev_menu.viewModel.DevMenuViewModel_HiltModules;
import ru.ixberix.migrant.core.disclaimers.di.DisclaimerModule;
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerFragment_GeneratedInjector;
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerViewModel_HiltModules;
import ru.ixberix.migrant.core.events.dagger.EventsCoreModule;
import ru.ixberix.migrant.core.localization.dagger.LocalizationModule;
import ru.ixberix.migrant.core.network.di.NetworkModule;
import ru.ixberix.migrant.core.push.dagger.GooglePushModule;
import ru.ixberix.migrant.core.push.dagger.HiltWrapper_PushCoreModule;
import ru.ixberix.migrant.core.push.dagger.HiltWrapper_PushModuleEntryPoint;
import ru.ixberix.migrant.data.auth.di.HiltWrapper_AuthDataModule;
import ru.ixberix.migrant.data.events.dagger.EventsDataModule;
import ru.ixberix.migrant.data.prefs.di.DataStoreModule;
import ru.ixberix.migrant.data.prefs.di.HiltWrapper_PrefsModule;
import ru.ixberix.migrant.data.profile.di.HiltWrapper_ProfileDataModule;
import ru.ixberix.migrant.di.ApplicationModule;
import ru.ixberix.migrant.di.FeatureExternalNavigationModule;
import ru.ixberix.migrant.di.HiltWrapper_ToggleScopesModuleEntryPoint;
import ru.ixberix.migrant.feature.account.AccountFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.account.AccountViewModel_HiltModules;
import ru.ixberix.migrant.feature.auth.di.HiltWrapper_AuthFeatureModule;
import ru.ixberix.migrant.feature.auth.navigation.AuthStartupFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.auth.screen.auth.AuthorizationFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.auth.screen.auth.AuthorizationViewModel_HiltModules;
import ru.ixberix.migrant.feature.auth.screen.auth.CryptoAuthorizationFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.auth.screen.auth.CryptoAuthorizationViewModel_HiltModules;
import ru.ixberix.migrant.feature.auth.screen.check_pin.CheckPinFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.auth.screen.check_pin.CheckPinViewModel_HiltModules;
import ru.ixberix.migrant.feature.auth.screen.contour.custom.CustomContourFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.auth.screen.contour.custom.CustomContourViewModel_HiltModules;
import ru.ixberix.migrant.feature.auth.screen.info_pin.InfoPinFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.auth.screen.info_pin.InfoPinViewModel_HiltModules;
import ru.ixberix.migrant.feature.auth.screen.login.LoginFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.auth.screen.login.LoginViewModel_HiltModules;
import ru.ixberix.migrant.feature.auth.screen.setup_pin.SetupPinFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.auth.screen.setup_pin.SetupPinViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.di.HiltWrapper_BiometriaModule;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanCreation.DocumentScanCreationFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanCreation.DocumentScanCreationViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial.DocumentScanInitialFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial.DocumentScanInitialViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements.DocumentScanRequirementsFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements.DocumentScanRequirementsViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult.DocumentScanResultFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult.DocumentScanResultViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation.SelfieCreationFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation.SelfieCreationViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial.SelfieInitialFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial.SelfieInitialViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements.SelfieRequirementsFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements.SelfieRequirementsViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult.SelfieResultFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult.SelfieResultViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.startScreen.BiometriaHintsDialogViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.startScreen.BiometriaHintsDialog_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.startScreen.StartBiometriaFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.startScreen.StartBiometriaViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial.VoiceInitialFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial.VoiceInitialViewModel_HiltModules;
import ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording.VoiceRecordingFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording.VoiceRecordingViewModel_HiltModules;
import ru.ixberix.migrant.feature.captcha.di.CaptchaModule;
import ru.ixberix.migrant.feature.captcha.ui.CaptchaFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.captcha.ui.CaptchaViewModel_HiltModules;
import ru.ixberix.migrant.feature.configs.di.HiltWrapper_ConfigsProfileModule;
import ru.ixberix.migrant.feature.digitalprofile.di.HiltWrapper_DigitalProfileModule;
import ru.ixberix.migrant.feature.digitalprofile.ui.DigitalProfilePresentationFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.digitalprofile.ui.DigitalProfilePresentationViewModel_HiltModules;
import ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget.InfoWidgetViewModel_HiltModules;
import ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget.InfoWidget_GeneratedInjector;
import ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget.QrWidgetViewModel_HiltModules;
import ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget.QrWidget_GeneratedInjector;
import ru.ixberix.migrant.feature.digitalprofiledata.di.HiltWrapper_DigitalProfileDataModule;
import ru.ixberix.migrant.feature.digitalprofiledata.di.HiltWrapper_DigitalProfileDataModuleEntryPoint;
import ru.ixberix.migrant.feature.elapdata.di.HiltWrapper_ElapDataModuleEntryPoint;
import ru.ixberix.migrant.feature.elapdata.di.HiltWrapper_PurposeOfTripRepositoryModule;
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetViewModel_HiltModules;
import ru.ixberix.migrant.feature.faq.ui.dialogs.FaqQuestionDialog_GeneratedInjector;
import ru.ixberix.migrant.feature.faq.ui.widgetOnMain.FaqWidgetFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.faq.ui.widgetOnMain.FaqWidgetViewModel_HiltModules;
import ru.ixberix.migrant.feature.language.ui.LanguagesFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.language.ui.LanguagesViewModel_HiltModules;
import ru.ixberix.migrant.feature.main.ui.documentsMain.DocumentsMainFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.main.ui.documentsMain.DocumentsMainViewModel_HiltModules;
import ru.ixberix.migrant.feature.main.ui.main.MainFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.main.ui.main.MainViewModel_HiltModules;
import ru.ixberix.migrant.feature.passport.di.HiltWrapper_PassportModule;
import ru.ixberix.migrant.feature.passport.ui.editPassport.EditPassportFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.passport.ui.editPassport.EditPassportViewModel_HiltModules;
import ru.ixberix.migrant.feature.passport.ui.passport.PassportFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.passport.ui.passport.PassportViewModel_HiltModules;
import ru.ixberix.migrant.feature.personaldocuments.di.HiltWrapper_DocumentsModule;
import ru.ixberix.migrant.feature.personaldocuments.navigation.PersonalDocumentsStartupFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.PersonalDocumentsFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.PersonalDocumentsViewModel_HiltModules;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet.RestrictionsInfoBottomSheetFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet.RestrictionsInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo.TripChildInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo.TripChildInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList.TripChildListFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList.TripChildListViewModel_HiltModules;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo.TripInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo.TripInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive.TripListFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive.TripListViewModel_HiltModules;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived.TripListArchivedFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived.TripListArchivedViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.di.HiltWrapper_ProfileModule;
import ru.ixberix.migrant.feature.profile.initializer.HiltWrapper_ProfileExternalNavigationEntryPoint;
import ru.ixberix.migrant.feature.profile.ui.main.ProfileMainFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.main.ProfileMainViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.UserInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.UserInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz.ContactQuizFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz.ContactQuizViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet.CreateRuEmailFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet.CreateRuEmailViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.confirmNewEmail.ConfirmNewEmailViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage.EmailChangeFirstStageFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage.EmailChangeFirstStageViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen.InfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen.InfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.EmailChangeSecondStageFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.EmailChangeSecondStageViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.ForgottenContactsFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.ForgottenContactsViewModel_HiltModules;
import ru.ixberix.migrant.feature.profile.ui.userinfo.phone.PhoneChangeFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.profile.ui.userinfo.phone.PhoneChangeViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposeOfTripFlowStartupFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.ChildInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.ChildInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childList.ChildListFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childList.ChildListViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport.ChildDocumentFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport.ChildDocumentViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo.ChildPersonalInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo.ChildPersonalInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country.CountryFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country.CountryViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip.GoalOfTripFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip.GoalOfTripViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.regions.RegionsFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.regions.RegionsViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.errors.SaveElapErrorFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.errors.SaveElapErrorViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry.ExpressEntryFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry.ExpressEntryViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing.FinishingFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing.FinishingViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.ItemsSearchFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.ItemsSearchViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall.KidTooSmallFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall.KidTooSmallViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen.QuestionFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen.QuestionViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip.SituationBeforeTripFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip.SituationBeforeTripViewModel_HiltModules;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates.TripDatesFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates.TripDatesViewModel_HiltModules;
import ru.ixberix.migrant.feature.rating.ui.dialogs.RateAppDialogViewModel_HiltModules;
import ru.ixberix.migrant.feature.rating.ui.dialogs.RateAppDialog_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.di.HiltWrapper_RegistrationModuleEntryPoint;
import ru.ixberix.migrant.feature.registration.di.RegistrationModule;
import ru.ixberix.migrant.feature.registration.initializer.HiltWrapper_RegistrationExternalNavigationEntryPoint;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationStartupFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.accountexists.AccountExistsFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.accountexists.AccountExistsViewModel_HiltModules;
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.registration.ui.personalinfointro.PersonalInfoIntroFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.personalinfointro.PersonalInfoIntroViewModel_HiltModules;
import ru.ixberix.migrant.feature.registration.ui.presonalinfo.PersonalInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.presonalinfo.PersonalInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.registration.ui.snils.SnilsFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.snils.SnilsViewModel_HiltModules;
import ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.SnilsInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.SnilsInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.registration.ui.snilsintro.SnilsIntroFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.snilsintro.SnilsIntroViewModel_HiltModules;
import ru.ixberix.migrant.feature.registration.ui.summaryInfo.SummaryInfoFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.registration.ui.summaryInfo.SummaryInfoViewModel_HiltModules;
import ru.ixberix.migrant.feature.scandocuments.mainScanDocs.ScanDocFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.scandocuments.mainScanDocs.ScanDocViewModel_HiltModules;
import ru.ixberix.migrant.feature.scanning.scanning.ScanningFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.scanning.scanning.ScanningViewModel_HiltModules;
import ru.ixberix.migrant.feature.services.di.HiltWrapper_ServicesModule;
import ru.ixberix.migrant.feature.services.ui.serviceWidget.ServiceWidgetFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.services.ui.serviceWidget.ServiceWidgetViewModel_HiltModules;
import ru.ixberix.migrant.feature.services.ui.view.CategoryListFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.services.ui.view.DraftListFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.services.ui.view.PassportListFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.services.ui.viewModel.CategoryListViewModel_HiltModules;
import ru.ixberix.migrant.feature.services.ui.viewModel.DraftListViewModel_HiltModules;
import ru.ixberix.migrant.feature.services.ui.viewModel.PassportListViewModel_HiltModules;
import ru.ixberix.migrant.feature.webview.ui.WebViewFragment_GeneratedInjector;
import ru.ixberix.migrant.feature.webview.ui.WebViewViewModel_HiltModules;
import ru.ixberix.migrant.presentation.RootPageContainerFragment_GeneratedInjector;
import ru.ixberix.migrant.presentation.SplashFragment_GeneratedInjector;
import ru.ixberix.migrant.presentation.SplashViewModel_HiltModules;
import ru.ixberix.migrant.presentation.StartupFragment_GeneratedInjector;
import ru.ixberix.migrant.safety.SafetyBlockActivity_GeneratedInjector;
import ru.ixberix.migrant.trust_crypto_base.di.TCBGlideModuleDependencies;
import ru.ixberix.migrant.trust_crypto_base.di.TrustCryptoBaseModule;
import ru.ixberix.migrant.viewmodel.RootPageContainerViewModel_HiltModules;
import ru.ixberix.school.core.network_monitor.di.NetworkMonitorModule;
import ru.obvera.analytics.di.AnalyticsModule;
import ru.obvera.cache.di.CacheModule;
import ru.obvera.ixberix.migrant.feature.feedimpl.di.HiltWrapper_FeedModule;
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view.FeedListFragmentWidget_GeneratedInjector;
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view.FeedListWidgetWrapperFragment_GeneratedInjector;
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel.FeedListWidgetViewModel_HiltModules;
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel.FeedListWidgetWrapperViewModel_HiltModules;
import ru.obvera.healthcheck.di.HealthCheckModule;
import ru.obvera.region.di.HiltWrapper_RegionModule;
import ru.obvera.region.presentation.view.RegionSelectionDialog_GeneratedInjector;
import ru.obvera.region.presentation.viewModel.RegionSelectionViewModel_HiltModules;
import ru.obvera.toggle.scopes.di.ToggleFlagsModule;
import ru.obvera.toggle.scopes.di.ToggleScopesModule;
import ru.obvera.trust.crypto.base.screens.presentation.view.GammaIntroFragment_GeneratedInjector;
import ru.obvera.trust.crypto.base.screens.presentation.view.SkziFragment_GeneratedInjector;
import ru.obvera.trust.crypto.base.screens.presentation.view.TcbReinitFragment_GeneratedInjector;
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.GammaIntroViewModel_HiltModules;
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziViewModel_HiltModules;

/**
 * Only a namespace for the component, builder and module types; the class keeps no state of its
 * own, and all nested types are static, so none of them needs an outer instance.
 */
public final class App_HiltComponents {
  /**
   * The private constructor blocks instantiation, since the class is used only to group its nested
   * types.
   */
  private App_HiltComponents() {
  }

  @Component(
      modules = {
          AnalyticsModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          ApplicationModule.class,
          CacheModule.class,
          CaptchaModule.class,
          CoroutineDispatchersModule.class,
          DataStoreModule.class,
          DevMenuModule.class,
          DisclaimerModule.class,
          EventsCoreModule.class,
          EventsDataModule.class,
          FeatureExternalNavigationModule.class,
          GooglePushModule.class,
          HealthCheckModule.class,
          HiltWrapper_AuthDataModule.class,
          HiltWrapper_AuthFeatureModule.class,
          HiltWrapper_BiometriaModule.class,
          HiltWrapper_ConfigsProfileModule.class,
          HiltWrapper_DigitalProfileDataModule.class,
          HiltWrapper_DigitalProfileModule.class,
          HiltWrapper_DocumentsModule.class,
          HiltWrapper_FeedModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_PassportModule.class,
          HiltWrapper_PrefsModule.class,
          HiltWrapper_ProfileDataModule.class,
          HiltWrapper_ProfileModule.class,
          HiltWrapper_PurposeOfTripRepositoryModule.class,
          ru.ixberix.migrant.feature.purposeoftripflow.di.HiltWrapper_PurposeOfTripRepositoryModule.class,
          HiltWrapper_PushCoreModule.class,
          HiltWrapper_RegionModule.class,
          HiltWrapper_ServicesModule.class,
          LocalizationModule.class,
          NetworkModule.class,
          NetworkMonitorModule.class,
          RegistrationModule.class,
          SnackbarModule.class,
          ToggleFlagsModule.class,
          ToggleScopesModule.class,
          TrustCryptoBaseModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      App_GeneratedInjector,
      DeeplinkDependencies,
      HiltWrapper_PushModuleEntryPoint,
      HiltWrapper_ToggleScopesModuleEntryPoint,
      HiltWrapper_DigitalProfileDataModuleEntryPoint,
      HiltWrapper_ElapDataModuleEntryPoint,
      HiltWrapper_ProfileExternalNavigationEntryPoint,
      HiltWrapper_RegistrationModuleEntryPoint,
      HiltWrapper_RegistrationExternalNavigationEntryPoint,
      TCBGlideModuleDependencies,
      ru.obvera.toggle.scopes.di.HiltWrapper_ToggleScopesModuleEntryPoint {
  }

  @Subcomponent(
      modules = {
          AccountExistsViewModel_HiltModules.BindsModule.class,
          AccountViewModel_HiltModules.BindsModule.class,
          AuthorizationViewModel_HiltModules.BindsModule.class,
          BiometriaHintsDialogViewModel_HiltModules.BindsModule.class,
          CaptchaViewModel_HiltModules.BindsModule.class,
          CategoryListViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          CheckPinViewModel_HiltModules.BindsModule.class,
          ChildDocumentViewModel_HiltModules.BindsModule.class,
          ChildInfoViewModel_HiltModules.BindsModule.class,
          ChildListViewModel_HiltModules.BindsModule.class,
          ChildPersonalInfoViewModel_HiltModules.BindsModule.class,
          ConfirmNewEmailViewModel_HiltModules.BindsModule.class,
          ContactQuizViewModel_HiltModules.BindsModule.class,
          CountryViewModel_HiltModules.BindsModule.class,
          CreateRuEmailViewModel_HiltModules.BindsModule.class,
          CryptoAuthorizationViewModel_HiltModules.BindsModule.class,
          CustomContourViewModel_HiltModules.BindsModule.class,
          DevMenuViewModel_HiltModules.BindsModule.class,
          DigitalProfilePresentationViewModel_HiltModules.BindsModule.class,
          DisclaimerViewModel_HiltModules.BindsModule.class,
          DocumentInfoViewModel_HiltModules.BindsModule.class,
          DocumentScanCreationViewModel_HiltModules.BindsModule.class,
          DocumentScanInitialViewModel_HiltModules.BindsModule.class,
          DocumentScanRequirementsViewModel_HiltModules.BindsModule.class,
          DocumentScanResultViewModel_HiltModules.BindsModule.class,
          DocumentsMainViewModel_HiltModules.BindsModule.class,
          DraftListViewModel_HiltModules.BindsModule.class,
          EditPassportViewModel_HiltModules.BindsModule.class,
          ElapWidgetViewModel_HiltModules.BindsModule.class,
          EmailChangeFirstStageViewModel_HiltModules.BindsModule.class,
          EmailChangeSecondStageViewModel_HiltModules.BindsModule.class,
          ErrorUpdateWidgetViewModel_HiltModules.BindsModule.class,
          ExpressEntryViewModel_HiltModules.BindsModule.class,
          FaqWidgetViewModel_HiltModules.BindsModule.class,
          FeedListWidgetViewModel_HiltModules.BindsModule.class,
          FeedListWidgetWrapperViewModel_HiltModules.BindsModule.class,
          FinishingViewModel_HiltModules.BindsModule.class,
          ForgottenContactsViewModel_HiltModules.BindsModule.class,
          GammaIntroViewModel_HiltModules.BindsModule.class,
          GoalOfTripViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InfoPinViewModel_HiltModules.BindsModule.class,
          InfoViewModel_HiltModules.BindsModule.class,
          InfoWidgetViewModel_HiltModules.BindsModule.class,
          ItemsSearchViewModel_HiltModules.BindsModule.class,
          KidTooSmallViewModel_HiltModules.BindsModule.class,
          LanguagesViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PassportListViewModel_HiltModules.BindsModule.class,
          PassportViewModel_HiltModules.BindsModule.class,
          PersonalDocumentsViewModel_HiltModules.BindsModule.class,
          PersonalInfoIntroViewModel_HiltModules.BindsModule.class,
          PersonalInfoViewModel_HiltModules.BindsModule.class,
          PhoneChangeViewModel_HiltModules.BindsModule.class,
          ProfileMainViewModel_HiltModules.BindsModule.class,
          QrWidgetViewModel_HiltModules.BindsModule.class,
          QuestionViewModel_HiltModules.BindsModule.class,
          RateAppDialogViewModel_HiltModules.BindsModule.class,
          RegionSelectionViewModel_HiltModules.BindsModule.class,
          RegionsViewModel_HiltModules.BindsModule.class,
          RestrictionsInfoViewModel_HiltModules.BindsModule.class,
          RootPageContainerViewModel_HiltModules.BindsModule.class,
          SaveElapErrorViewModel_HiltModules.BindsModule.class,
          ScanDocViewModel_HiltModules.BindsModule.class,
          ScanningViewModel_HiltModules.BindsModule.class,
          SelfieCreationViewModel_HiltModules.BindsModule.class,
          SelfieInitialViewModel_HiltModules.BindsModule.class,
          SelfieRequirementsViewModel_HiltModules.BindsModule.class,
          SelfieResultViewModel_HiltModules.BindsModule.class,
          ServiceWidgetViewModel_HiltModules.BindsModule.class,
          SetupPinViewModel_HiltModules.BindsModule.class,
          SituationBeforeTripViewModel_HiltModules.BindsModule.class,
          SkziViewModel_HiltModules.BindsModule.class,
          SnilsInfoViewModel_HiltModules.BindsModule.class,
          SnilsIntroViewModel_HiltModules.BindsModule.class,
          SnilsViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StartBiometriaViewModel_HiltModules.BindsModule.class,
          SummaryInfoViewModel_HiltModules.BindsModule.class,
          TripChildInfoViewModel_HiltModules.BindsModule.class,
          TripChildListViewModel_HiltModules.BindsModule.class,
          TripDatesViewModel_HiltModules.BindsModule.class,
          TripInfoViewModel_HiltModules.BindsModule.class,
          TripListArchivedViewModel_HiltModules.BindsModule.class,
          TripListViewModel_HiltModules.BindsModule.class,
          UserInfoViewModel_HiltModules.BindsModule.class,
          VoiceInitialViewModel_HiltModules.BindsModule.class,
          VoiceRecordingViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Dagger builds ViewModelC through this builder. Its setters come from
    // ViewModelComponentBuilder, which takes the view model's SavedStateHandle before build().
    // ViewModelCBuilderModule binds it to that interface, so the code that requests a builder
    // depends only on the library type, not on this class.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AccountExistsViewModel_HiltModules.KeyModule.class,
          AccountViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AuthorizationViewModel_HiltModules.KeyModule.class,
          BiometriaHintsDialogViewModel_HiltModules.KeyModule.class,
          CaptchaViewModel_HiltModules.KeyModule.class,
          CategoryListViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          CheckPinViewModel_HiltModules.KeyModule.class,
          ChildDocumentViewModel_HiltModules.KeyModule.class,
          ChildInfoViewModel_HiltModules.KeyModule.class,
          ChildListViewModel_HiltModules.KeyModule.class,
          ChildPersonalInfoViewModel_HiltModules.KeyModule.class,
          ConfirmNewEmailViewModel_HiltModules.KeyModule.class,
          ContactQuizViewModel_HiltModules.KeyModule.class,
          CountryViewModel_HiltModules.KeyModule.class,
          CreateRuEmailViewModel_HiltModules.KeyModule.class,
          CryptoAuthorizationViewModel_HiltModules.KeyModule.class,
          CustomContourViewModel_HiltModules.KeyModule.class,
          DevMenuViewModel_HiltModules.KeyModule.class,
          DigitalProfilePresentationViewModel_HiltModules.KeyModule.class,
          DisclaimerViewModel_HiltModules.KeyModule.class,
          DocumentInfoViewModel_HiltModules.KeyModule.class,
          DocumentScanCreationViewModel_HiltModules.KeyModule.class,
          DocumentScanInitialViewModel_HiltModules.KeyModule.class,
          DocumentScanRequirementsViewModel_HiltModules.KeyModule.class,
          DocumentScanResultViewModel_HiltModules.KeyModule.class,
          DocumentsMainViewModel_HiltModules.KeyModule.class,
          DraftListViewModel_HiltModules.KeyModule.class,
          EditPassportViewModel_HiltModules.KeyModule.class,
          ElapWidgetViewModel_HiltModules.KeyModule.class,
          EmailChangeFirstStageViewModel_HiltModules.KeyModule.class,
          EmailChangeSecondStageViewModel_HiltModules.KeyModule.class,
          ErrorUpdateWidgetViewModel_HiltModules.KeyModule.class,
          ExpressEntryViewModel_HiltModules.KeyModule.class,
          FaqWidgetViewModel_HiltModules.KeyModule.class,
          FeedListWidgetViewModel_HiltModules.KeyModule.class,
          FeedListWidgetWrapperViewModel_HiltModules.KeyModule.class,
          FinishingViewModel_HiltModules.KeyModule.class,
          ForgottenContactsViewModel_HiltModules.KeyModule.class,
          GammaIntroViewModel_HiltModules.KeyModule.class,
          GoalOfTripViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          InfoPinViewModel_HiltModules.KeyModule.class,
          InfoViewModel_HiltModules.KeyModule.class,
          InfoWidgetViewModel_HiltModules.KeyModule.class,
          ItemsSearchViewModel_HiltModules.KeyModule.class,
          KidTooSmallViewModel_HiltModules.KeyModule.class,
          LanguagesViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PassportListViewModel_HiltModules.KeyModule.class,
          PassportViewModel_HiltModules.KeyModule.class,
          PersonalDocumentsViewModel_HiltModules.KeyModule.class,
          PersonalInfoIntroViewModel_HiltModules.KeyModule.class,
          PersonalInfoViewModel_HiltModules.KeyModule.class,
          PhoneChangeViewModel_HiltModules.KeyModule.class,
          ProfileMainViewModel_HiltModules.KeyModule.class,
          QrWidgetViewModel_HiltModules.KeyModule.class,
          QuestionViewModel_HiltModules.KeyModule.class,
          RateAppDialogViewModel_HiltModules.KeyModule.class,
          RegionSelectionViewModel_HiltModules.KeyModule.class,
          RegionsViewModel_HiltModules.KeyModule.class,
          RestrictionsInfoViewModel_HiltModules.KeyModule.class,
          RootPageContainerViewModel_HiltModules.KeyModule.class,
          SaveElapErrorViewModel_HiltModules.KeyModule.class,
          ScanDocViewModel_HiltModules.KeyModule.class,
          ScanningViewModel_HiltModules.KeyModule.class,
          SelfieCreationViewModel_HiltModules.KeyModule.class,
          SelfieInitialViewModel_HiltModules.KeyModule.class,
          SelfieRequirementsViewModel_HiltModules.KeyModule.class,
          SelfieResultViewModel_HiltModules.KeyModule.class,
          ServiceWidgetViewModel_HiltModules.KeyModule.class,
          SetupPinViewModel_HiltModules.KeyModule.class,
          SituationBeforeTripViewModel_HiltModules.KeyModule.class,
          SkziViewModel_HiltModules.KeyModule.class,
          SnilsInfoViewModel_HiltModules.KeyModule.class,
          SnilsIntroViewModel_HiltModules.KeyModule.class,
          SnilsViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StartBiometriaViewModel_HiltModules.KeyModule.class,
          SummaryInfoViewModel_HiltModules.KeyModule.class,
          TripChildInfoViewModel_HiltModules.KeyModule.class,
          TripChildListViewModel_HiltModules.KeyModule.class,
          TripDatesViewModel_HiltModules.KeyModule.class,
          TripInfoViewModel_HiltModules.KeyModule.class,
          TripListArchivedViewModel_HiltModules.KeyModule.class,
          TripListViewModel_HiltModules.KeyModule.class,
          UserInfoViewModel_HiltModules.KeyModule.class,
          VoiceInitialViewModel_HiltModules.KeyModule.class,
          VoiceRecordingViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder for ActivityRetainedC. ActivityRetainedCBuilderModule in SingletonC binds it to
    // ActivityRetainedComponentBuilder, which is the type SingletonC hands out through its
    // ActivityRetainedComponentBuilderEntryPoint. Each call to build() gives a separate retained
    // component with its own scoped instances.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Receives the Service through the setter inherited from ServiceComponentBuilder. SingletonC
     * returns it as that interface through ServiceComponentBuilderEntryPoint, after
     * ServiceCBuilderModule has bound the interface to this type.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      DeeplinkActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      SafetyBlockActivity_GeneratedInjector {
    // Setters come from ActivityComponentBuilder, which takes the Activity this component serves.
    // ActivityCBuilderModule binds this builder to that interface inside ActivityRetainedC, so
    // each retained component can build any number of activity components.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      DevMenuDialogFragment_GeneratedInjector,
      DisclaimerFragment_GeneratedInjector,
      AccountFragment_GeneratedInjector,
      AuthStartupFragment_GeneratedInjector,
      AuthorizationFragment_GeneratedInjector,
      CryptoAuthorizationFragment_GeneratedInjector,
      CheckPinFragment_GeneratedInjector,
      CustomContourFragment_GeneratedInjector,
      InfoPinFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      SetupPinFragment_GeneratedInjector,
      DocumentScanCreationFragment_GeneratedInjector,
      DocumentScanInitialFragment_GeneratedInjector,
      DocumentScanRequirementsFragment_GeneratedInjector,
      DocumentScanResultFragment_GeneratedInjector,
      SelfieCreationFragment_GeneratedInjector,
      SelfieInitialFragment_GeneratedInjector,
      SelfieRequirementsFragment_GeneratedInjector,
      SelfieResultFragment_GeneratedInjector,
      BiometriaHintsDialog_GeneratedInjector,
      StartBiometriaFragment_GeneratedInjector,
      VoiceInitialFragment_GeneratedInjector,
      VoiceRecordingFragment_GeneratedInjector,
      CaptchaFragment_GeneratedInjector,
      DigitalProfilePresentationFragment_GeneratedInjector,
      InfoWidget_GeneratedInjector,
      QrWidget_GeneratedInjector,
      ErrorUpdateWidgetFragment_GeneratedInjector,
      FaqQuestionDialog_GeneratedInjector,
      FaqWidgetFragment_GeneratedInjector,
      LanguagesFragment_GeneratedInjector,
      DocumentsMainFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      EditPassportFragment_GeneratedInjector,
      PassportFragment_GeneratedInjector,
      PersonalDocumentsStartupFragment_GeneratedInjector,
      PersonalDocumentsFragment_GeneratedInjector,
      RestrictionsInfoBottomSheetFragment_GeneratedInjector,
      TripChildInfoFragment_GeneratedInjector,
      TripChildListFragment_GeneratedInjector,
      TripInfoFragment_GeneratedInjector,
      TripListFragment_GeneratedInjector,
      TripListArchivedFragment_GeneratedInjector,
      ProfileMainFragment_GeneratedInjector,
      UserInfoFragment_GeneratedInjector,
      ChangePasswordFragment_GeneratedInjector,
      ContactQuizFragment_GeneratedInjector,
      CreateRuEmailFragment_GeneratedInjector,
      EmailChangeFirstStageFragment_GeneratedInjector,
      InfoFragment_GeneratedInjector,
      EmailChangeSecondStageFragment_GeneratedInjector,
      ForgottenContactsFragment_GeneratedInjector,
      PhoneChangeFragment_GeneratedInjector,
      PurposeOfTripFlowStartupFragment_GeneratedInjector,
      ChildInfoFragment_GeneratedInjector,
      ChildListFragment_GeneratedInjector,
      ChildDocumentFragment_GeneratedInjector,
      ChildPersonalInfoFragment_GeneratedInjector,
      CountryFragment_GeneratedInjector,
      GoalOfTripFragment_GeneratedInjector,
      RegionsFragment_GeneratedInjector,
      ElapWidgetFragment_GeneratedInjector,
      SaveElapErrorFragment_GeneratedInjector,
      ExpressEntryFragment_GeneratedInjector,
      FinishingFragment_GeneratedInjector,
      ItemsSearchFragment_GeneratedInjector,
      KidTooSmallFragment_GeneratedInjector,
      QuestionFragment_GeneratedInjector,
      SituationBeforeTripFragment_GeneratedInjector,
      TripDatesFragment_GeneratedInjector,
      RateAppDialog_GeneratedInjector,
      RegistrationStartupFragment_GeneratedInjector,
      AccountExistsFragment_GeneratedInjector,
      DocumentInfoFragment_GeneratedInjector,
      PersonalInfoIntroFragment_GeneratedInjector,
      PersonalInfoFragment_GeneratedInjector,
      SnilsFragment_GeneratedInjector,
      SnilsInfoFragment_GeneratedInjector,
      SnilsIntroFragment_GeneratedInjector,
      SummaryInfoFragment_GeneratedInjector,
      ScanDocFragment_GeneratedInjector,
      ScanningFragment_GeneratedInjector,
      ServiceWidgetFragment_GeneratedInjector,
      CategoryListFragment_GeneratedInjector,
      DraftListFragment_GeneratedInjector,
      PassportListFragment_GeneratedInjector,
      WebViewFragment_GeneratedInjector,
      RootPageContainerFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector,
      StartupFragment_GeneratedInjector,
      FeedListFragmentWidget_GeneratedInjector,
      FeedListWidgetWrapperFragment_GeneratedInjector,
      RegionSelectionDialog_GeneratedInjector,
      GammaIntroFragment_GeneratedInjector,
      SkziFragment_GeneratedInjector,
      TcbReinitFragment_GeneratedInjector {
    // Filled through FragmentComponentBuilder, which takes the Fragment. FragmentCBuilderModule
    // binds this builder inside ActivityC, and ActivityC's FragmentComponentBuilderEntryPoint
    // returns it, so a fragment's component is always built from its activity's component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewComponentBuilder supplies the setter for the View. ActivityC hands this builder out
     * through ViewComponentBuilderEntryPoint once ViewCBuilderModule has bound it to that
     * interface.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * ViewWithFragmentComponentBuilder supplies the setter for the View. FragmentC returns this
     * builder through ViewWithFragmentComponentBuilderEntryPoint after
     * ViewWithFragmentCBuilderModule binds it to that interface.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Names ViewModelC as a subcomponent, so whichever component installs this module becomes its
   * parent. ActivityRetainedC installs it, which puts view models under the retained component
   * rather than under ActivityC. As a result, a view model can never reach activity- or
   * fragment-scoped bindings, and it survives the rebuilds of ActivityC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Aliases the library builder type to ViewModelC.Builder with no code body. A request for
     * ViewModelComponentBuilder in the retained graph yields a new ViewModelC builder each time,
     * because subcomponent builders are unscoped, so each view model gets its own component.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Declares ActivityRetainedC as a subcomponent. SingletonC lists this module, which makes the
   * retained component a direct child of the root and gives it every app-wide binding.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Lets SingletonC supply ActivityRetainedComponentBuilder, the type its retained-builder entry
     * point exposes, by returning ActivityRetainedC.Builder. Each request yields a new builder, so
     * each build() produces an independent retained component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Declares ServiceC as a subcomponent. SingletonC installs it, so services draw on the root
   * graph directly, with no activity or retained component between them.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Binds ServiceComponentBuilder to ServiceC.Builder so SingletonC's service-builder entry
     * point can return it. A new builder on each request gives each service its own component.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Declares ActivityC as a subcomponent. ActivityRetainedC installs it, so every activity
   * component is built from a retained component and inherits that component's scoped instances.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Binds ActivityComponentBuilder to ActivityC.Builder. ActivityRetainedC exposes it through
     * ActivityComponentBuilderEntryPoint and hands out a new builder on each request.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Declares FragmentC as a subcomponent. ActivityC installs it, so each fragment's component is a
   * child of its activity's component and sees activity-scoped instances.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Binds FragmentComponentBuilder to FragmentC.Builder, the value that ActivityC's
     * FragmentComponentBuilderEntryPoint returns, with a fresh builder for each fragment.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Declares ViewC as a subcomponent. ActivityC installs it, which gives views outside fragments a
   * component whose parent is the activity's component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Binds ViewComponentBuilder to ViewC.Builder, so ActivityC's ViewComponentBuilderEntryPoint
     * can return a builder typed only by the library interface.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Declares ViewWithFragmentC as a subcomponent. FragmentC installs it, making it the deepest
   * link in the chain, so a view inside a fragment sees fragment, activity, retained and singleton
   * bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
