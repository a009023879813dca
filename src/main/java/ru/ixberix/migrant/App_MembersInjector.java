/*
 * Fills the three dependency fields of an already created App from three providers. The providers
 * are stored once, through the constructor or the static create method. Each injectMembers call
 * asks every provider for a value with get() and hands it to a static helper that assigns the
 * matching field. The helpers write the fields directly, so those App fields must stay non-private
 * and in this package.
 */
package ru.ixberix.migrant;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.data.events.AppEventsProducer;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AppEventsProducer> appEventsProducerProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  public App_MembersInjector(Provider<AppEventsProducer> appEventsProducerProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<LocalizationProvider> localizationProvider) {
    this.appEventsProducerProvider = appEventsProducerProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<App> create(
      Provider<AppEventsProducer> appEventsProducerProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<LocalizationProvider> localizationProvider) {
    return new App_MembersInjector(appEventsProducerProvider, languageRepositoryProvider, localizationProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Fields are set in a fixed order, so if a get() call throws, the fields after it keep their
    // previous values.
    injectAppEventsProducer(instance, appEventsProducerProvider.get());
    injectLanguageRepository(instance, languageRepositoryProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
  }

  // Usable without providers to set one field from a ready value, and it replaces any earlier
  // value of that field.
  public static void injectAppEventsProducer(App instance,
      AppEventsProducer appEventsProducer) {
    instance.appEventsProducer = appEventsProducer;
  }

  public static void injectLanguageRepository(App instance,
      LanguageRepository languageRepository) {
    instance.languageRepository = languageRepository;
  }

  public static void injectLocalizationProvider(App instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }
}
