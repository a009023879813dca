/*
 * Fills three fields of an already constructed RateAppDialog from providers. injectMembers reads
 * each provider once per call and hands the value to a static setter, always in the order
 * environment info, localization, then messages. The static setters can also be called on their
 * own with a ready value. The fields are assigned directly, so they must stay visible to this
 * package and cannot be final.
 */
package ru.ixberix.migrant.feature.rating.ui.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.core.ui_messages.UiMessagesController;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RateAppDialog_MembersInjector implements MembersInjector<RateAppDialog> {
    // Providers are kept unresolved; their values are fetched only when injectMembers runs.
    private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

    private final Provider<LocalizationProvider> localizationProvider;

    private final Provider<UiMessagesController> uiMessagesControllerProvider;

    public RateAppDialog_MembersInjector(Provider<AppEnvironmentInfo> appEnvironmentInfoProvider,
            Provider<LocalizationProvider> localizationProvider,
            Provider<UiMessagesController> uiMessagesControllerProvider) {
        this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
        this.localizationProvider = localizationProvider;
        this.uiMessagesControllerProvider = uiMessagesControllerProvider;
    }

    public static MembersInjector<RateAppDialog> create(
            Provider<AppEnvironmentInfo> appEnvironmentInfoProvider,
            Provider<LocalizationProvider> localizationProvider,
            Provider<UiMessagesController> uiMessagesControllerProvider) {
        return new RateAppDialog_MembersInjector(appEnvironmentInfoProvider, localizationProvider, uiMessagesControllerProvider);
    }

    // Calling this again on the same dialog overwrites all three fields with whatever the
    // providers return at that time; if one provider throws, the fields set before it keep their
    // new values.
    @Override
    public void injectMembers(RateAppDialog instance) {
        injectAppEnvironmentInfo(instance, appEnvironmentInfoProvider.get());
        injectLocalizationProvider(instance, localizationProvider.get());
        injectUiMessagesController(instance, uiMessagesControllerProvider.get());
    }

    // There is no null check here, so a null argument is stored as is.
    public static void injectAppEnvironmentInfo(RateAppDialog instance,
            AppEnvironmentInfo appEnvironmentInfo) {
        instance.appEnvironmentInfo = appEnvironmentInfo;
    }

    public static void injectLocalizationProvider(RateAppDialog instance,
            LocalizationProvider localizationProvider) {
        instance.localizationProvider = localizationProvider;
    }

    public static void injectUiMessagesController(RateAppDialog instance,
            UiMessagesController uiMessagesController) {
        instance.uiMessagesController = uiMessagesController;
    }
}
