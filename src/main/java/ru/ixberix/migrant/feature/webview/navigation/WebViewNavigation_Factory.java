/*
 * Dagger factory for WebViewNavigation, which has no dependencies. create() returns one shared
 * factory held in a lazily loaded holder class, but get() still constructs a new WebViewNavigation
 * on each call.
 */
package ru.ixberix.migrant.feature.webview.navigation;

import dagger.internal.Factory;

public final class WebViewNavigation_Factory implements Factory<WebViewNavigation> {
  @Override
  public WebViewNavigation get() {
    return newInstance();
  }

  public static WebViewNavigation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewNavigation newInstance() {
    return new WebViewNavigation();
  }

  private static final class InstanceHolder {
    private static final WebViewNavigation_Factory INSTANCE = new WebViewNavigation_Factory();
  }
}
