/*
 * Builds a ConfigsRepository by calling its constructor with a GustApiService, the Application and
 * a Gson, each taken from its own provider. get resolves all three on every call, and newInstance
 * is a static way to construct one from values already in hand.
 */
package ru.obvera.configs_api.data;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.configs.network.GustApiService;

public final class ConfigsRepository_Factory implements Factory<ConfigsRepository> {
  private final Provider<GustApiService> gustApiServiceProvider;

  private final Provider<Application> appProvider;

  private final Provider<Gson> gsonProvider;

  public ConfigsRepository_Factory(Provider<GustApiService> gustApiServiceProvider,
      Provider<Application> appProvider, Provider<Gson> gsonProvider) {
    this.gustApiServiceProvider = gustApiServiceProvider;
    this.appProvider = appProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConfigsRepository get() {
    // Providers are queried left to right: API service, application, Gson.
    return newInstance(gustApiServiceProvider.get(), appProvider.get(), gsonProvider.get());
  }

  public static ConfigsRepository_Factory create(
      Provider<GustApiService> gustApiServiceProvider, Provider<Application> appProvider,
      Provider<Gson> gsonProvider) {
    return new ConfigsRepository_Factory(gustApiServiceProvider, appProvider, gsonProvider);
  }

  public static ConfigsRepository newInstance(GustApiService gustApiService, Application app,
      Gson gson) {
    // The constructor receives the values as given, with no null check here.
    return new ConfigsRepository(gustApiService, app, gson);
  }
}
