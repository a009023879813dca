package ru.ixberix.migrant.feature.faq.ui.dialogs;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.faq.navigation.FaqRouter;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FaqQuestionDialog_MembersInjector implements MembersInjector<FaqQuestionDialog> {
  private final Provider<LocalizationProvider> localizationProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<FaqRouter> routerProvider;

  public FaqQuestionDialog_MembersInjector(Provider<LocalizationProvider> localizationProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<FaqRouter> routerProvider) {
    this.localizationProvider = localizationProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<FaqQuestionDialog> create(
      Provider<LocalizationProvider> localizationProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<FaqRouter> routerProvider) {
    return new FaqQuestionDialog_MembersInjector(localizationProvider, authPrefsProvider, routerProvider);
  }

  @Override
  public void injectMembers(FaqQuestionDialog instance) {
    injectLocalizationProvider(instance, localizationProvider.get());
    injectAuthPrefs(instance, authPrefsProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  @InjectedFieldSignature("ru.ixberix.migrant.feature.faq.ui.dialogs.FaqQuestionDialog.localizationProvider")
  public static void injectLocalizationProvider(FaqQuestionDialog instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }

  @InjectedFieldSignature("ru.ixberix.migrant.feature.faq.ui.dialogs.FaqQuestionDialog.authPrefs")
  public static void injectAuthPrefs(FaqQuestionDialog instance, AuthPrefs authPrefs) {
    instance.authPrefs = authPrefs;
  }

  @InjectedFieldSignature("ru.ixberix.migrant.feature.faq.ui.dialogs.FaqQuestionDialog.router")
  public static void injectRouter(FaqQuestionDialog instance, FaqRouter router) {
    instance.router = router;
  }
}
