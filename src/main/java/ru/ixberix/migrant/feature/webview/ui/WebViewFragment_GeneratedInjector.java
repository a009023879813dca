/*
 * Entry point through which the Hilt component injects a WebViewFragment's fields.
 */
package ru.ixberix.migrant.feature.webview.ui;

public interface WebViewFragment_GeneratedInjector {
  void injectWebViewFragment(WebViewFragment webViewFragment);
}
