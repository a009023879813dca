/*
 * Builds FeedListWidgetViewModel instances from twenty-one injected providers, kept in constructor
 * order. On each get call, thirteen of the providers are resolved to values. The other eight (the
 * web-form cookies helper, Resources and six use cases) are passed through still wrapped, so the
 * view model itself decides when, and how often, those objects are obtained. The positional order
 * of arguments in get, create, newInstance and the view model constructor has to stay identical,
 * because each method simply forwards its arguments in sequence.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.cookieshelper.CookiesForWebFormHelper;
import ru.ixberix.migrant.data.prefs.FeedPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilterArchive;
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilterMain;
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedRouter;
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedScreensBuffer;
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository;
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.ArchiveFeedUseCase;
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.DeleteFeedUseCase;
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.GetFeedsCountersUseCaseImpl;
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.GetFeedsUseCase;
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.OutOfArchiveUseCase;
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.ReadAllFeedsUseCase;
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.ReadFeedUseCase;

public final class FeedListWidgetViewModel_Factory implements Factory<FeedListWidgetViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * Resolved in get and handed to the view model as a plain Context value.
   */
  private final Provider<Context> contextProvider;

  /**
   * The first of the eight providers forwarded unresolved: the view model receives this Provider
   * itself, not a CookiesForWebFormHelper.
   */
  private final Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider;

  /**
   * Passed through as a Provider, so each call the view model makes to get can yield a use case
   * according to that binding's scope.
   */
  private final Provider<GetFeedsUseCase> getFeedsUseCaseProvider;

  /**
   * Unlike the neighbouring use-case providers, this one is resolved in get, so the view model
   * already holds a ReadFeedUseCase object when it is constructed.
   */
  private final Provider<ReadFeedUseCase> readFeedUsecaseProvider;

  private final Provider<ReadAllFeedsUseCase> readAllFeedsUseCaseProvider;

  /**
   * Typed on the class GetFeedsCountersUseCaseImpl and forwarded as a Provider.
   */
  private final Provider<GetFeedsCountersUseCaseImpl> getFeedsCountersUseCaseProvider;

  private final Provider<DeleteFeedUseCase> deleteFeedUseCaseProvider;

  /**
   * Resources are forwarded as a Provider, so the view model can obtain them later instead of at
   * construction.
   */
  private final Provider<Resources> resourcesProvider;

  /**
   * Resolved in get, so each view model built here receives one FeedRepository at construction.
   */
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<FeedPrefs> feedPrefsProvider;

  private final Provider<FeedFilterMain> feedFilterMainProvider;

  private final Provider<FeedFilterArchive> feedFilterArchiveProvider;

  /**
   * Resolved once per get call. Whether separate view models share a buffer depends on how
   * FeedScreensBuffer is bound; FeedScreensBuffer_Factory on its own builds a new one each time.
   */
  private final Provider<FeedScreensBuffer> feedScreensBufferProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  /**
   * The archive and out-of-archive use cases both stay wrapped in Providers, so each can be
   * obtained at the moment its action runs.
   */
  private final Provider<ArchiveFeedUseCase> archiveFeedUseCaseProvider;

  private final Provider<OutOfArchiveUseCase> outOfArchiveUseCaseProvider;

  /**
   * Supplies the Gson that the view model receives as simpleGson; it is resolved once per get
   * call.
   */
  private final Provider<Gson> simpleGsonProvider;

  /**
   * Supplies the FeedRouter that the view model receives as feedCoordinator, the same router type
   * that FeedRouter_Factory assembles.
   */
  private final Provider<FeedRouter> feedCoordinatorProvider;

  /**
   * Only stores the providers. Nothing is resolved until get runs, so constructing the factory
   * touches none of the dependencies.
   */
  public FeedListWidgetViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<Context> contextProvider,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider,
      Provider<GetFeedsUseCase> getFeedsUseCaseProvider,
      Provider<ReadFeedUseCase> readFeedUsecaseProvider,
      Provider<ReadAllFeedsUseCase> readAllFeedsUseCaseProvider,
      Provider<GetFeedsCountersUseCaseImpl> getFeedsCountersUseCaseProvider,
      Provider<DeleteFeedUseCase> deleteFeedUseCaseProvider, Provider<Resources> resourcesProvider,
      Provider<FeedRepository> feedRepositoryProvider, Provider<FeedPrefs> feedPrefsProvider,
      Provider<FeedFilterMain> feedFilterMainProvider,
      Provider<FeedFilterArchive> feedFilterArchiveProvider,
      Provider<FeedScreensBuffer> feedScreensBufferProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<ArchiveFeedUseCase> archiveFeedUseCaseProvider,
      Provider<OutOfArchiveUseCase> outOfArchiveUseCaseProvider, Provider<Gson> simpleGsonProvider,
      Provider<FeedRouter> feedCoordinatorProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.contextProvider = contextProvider;
    this.cookiesForWebFormHelperProvider = cookiesForWebFormHelperProvider;
    this.getFeedsUseCaseProvider = getFeedsUseCaseProvider;
    this.readFeedUsecaseProvider = readFeedUsecaseProvider;
    this.readAllFeedsUseCaseProvider = readAllFeedsUseCaseProvider;
    this.getFeedsCountersUseCaseProvider = getFeedsCountersUseCaseProvider;
    this.deleteFeedUseCaseProvider = deleteFeedUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.feedPrefsProvider = feedPrefsProvider;
    this.feedFilterMainProvider = feedFilterMainProvider;
    this.feedFilterArchiveProvider = feedFilterArchiveProvider;
    this.feedScreensBufferProvider = feedScreensBufferProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.archiveFeedUseCaseProvider = archiveFeedUseCaseProvider;
    this.outOfArchiveUseCaseProvider = outOfArchiveUseCaseProvider;
    this.simpleGsonProvider = simpleGsonProvider;
    this.feedCoordinatorProvider = feedCoordinatorProvider;
  }

  @Override
  public FeedListWidgetViewModel get() {
    // Worked split of the 21 arguments: positions 1, 2, 5, 10 to 17, 20 and 21 are resolved here,
    // which is 2 + 1 + 8 + 2 = 13 values. Positions 3, 4, 6 to 9, 18 and 19 pass the Provider
    // objects through, which is 8 providers. Every call resolves the 13 again and builds a new
    // view model.
    return newInstance(baseDependenciesProvider.get(), contextProvider.get(), cookiesForWebFormHelperProvider, getFeedsUseCaseProvider, readFeedUsecaseProvider.get(), readAllFeedsUseCaseProvider, getFeedsCountersUseCaseProvider, deleteFeedUseCaseProvider, resourcesProvider, feedRepositoryProvider.get(), feedPrefsProvider.get(), feedFilterMainProvider.get(), feedFilterArchiveProvider.get(), feedScreensBufferProvider.get(), networkPrefsProvider.get(), analyticsManagerProvider.get(), profilePrefsProvider.get(), archiveFeedUseCaseProvider, outOfArchiveUseCaseProvider, simpleGsonProvider.get(), feedCoordinatorProvider.get());
  }

  /**
   * Wraps the same 21 providers, in the same order, in a new factory. Unlike the no-argument
   * factories in this package, it creates a fresh factory on every call instead of returning a
   * shared one.
   */
  public static FeedListWidgetViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<Context> contextProvider,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider,
      Provider<GetFeedsUseCase> getFeedsUseCaseProvider,
      Provider<ReadFeedUseCase> readFeedUsecaseProvider,
      Provider<ReadAllFeedsUseCase> readAllFeedsUseCaseProvider,
      Provider<GetFeedsCountersUseCaseImpl> getFeedsCountersUseCaseProvider,
      Provider<DeleteFeedUseCase> deleteFeedUseCaseProvider, Provider<Resources> resourcesProvider,
      Provider<FeedRepository> feedRepositoryProvider, Provider<FeedPrefs> feedPrefsProvider,
      Provider<FeedFilterMain> feedFilterMainProvider,
      Provider<FeedFilterArchive> feedFilterArchiveProvider,
      Provider<FeedScreensBuffer> feedScreensBufferProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<ArchiveFeedUseCase> archiveFeedUseCaseProvider,
      Provider<OutOfArchiveUseCase> outOfArchiveUseCaseProvider, Provider<Gson> simpleGsonProvider,
      Provider<FeedRouter> feedCoordinatorProvider) {
    return new FeedListWidgetViewModel_Factory(baseDependenciesProvider, contextProvider, cookiesForWebFormHelperProvider, getFeedsUseCaseProvider, readFeedUsecaseProvider, readAllFeedsUseCaseProvider, getFeedsCountersUseCaseProvider, deleteFeedUseCaseProvider, resourcesProvider, feedRepositoryProvider, feedPrefsProvider, feedFilterMainProvider, feedFilterArchiveProvider, feedScreensBufferProvider, networkPrefsProvider, analyticsManagerProvider, profilePrefsProvider, archiveFeedUseCaseProvider, outOfArchiveUseCaseProvider, simpleGsonProvider, feedCoordinatorProvider);
  }

  /**
   * Lets a caller that already holds the thirteen resolved values and the eight providers build
   * the view model without a factory. Its parameter order mirrors the view model constructor one
   * for one.
   */
  public static FeedListWidgetViewModel newInstance(BaseDependencies baseDependencies,
      Context context,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider,
      Provider<GetFeedsUseCase> getFeedsUseCaseProvider, ReadFeedUseCase readFeedUsecase,
      Provider<ReadAllFeedsUseCase> readAllFeedsUseCaseProvider,
      Provider<GetFeedsCountersUseCaseImpl> getFeedsCountersUseCaseProvider,
      Provider<DeleteFeedUseCase> deleteFeedUseCaseProvider, Provider<Resources> resourcesProvider,
      FeedRepository feedRepository, FeedPrefs feedPrefs, FeedFilterMain feedFilterMain,
      FeedFilterArchive feedFilterArchive, FeedScreensBuffer feedScreensBuffer,
      NetworkPrefs networkPrefs, AnalyticsManager analyticsManager, ProfilePrefs profilePrefs,
      Provider<ArchiveFeedUseCase> archiveFeedUseCaseProvider,
      Provider<OutOfArchiveUseCase> outOfArchiveUseCaseProvider, Gson simpleGson,
      FeedRouter feedCoordinator) {
    // Arguments are passed straight through in the same positions, so the Provider-typed ones
    // reach the view model unresolved.
    return new FeedListWidgetViewModel(baseDependencies, context, cookiesForWebFormHelperProvider, getFeedsUseCaseProvider, readFeedUsecase, readAllFeedsUseCaseProvider, getFeedsCountersUseCaseProvider, deleteFeedUseCaseProvider, resourcesProvider, feedRepository, feedPrefs, feedFilterMain, feedFilterArchive, feedScreensBuffer, networkPrefs, analyticsManager, profilePrefs, archiveFeedUseCaseProvider, outOfArchiveUseCaseProvider, simpleGson, feedCoordinator);
  }
}
