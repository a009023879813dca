/*
 * Declares the hook through which a FeedListWidgetWrapperFragment receives its injected fields.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view;

public interface FeedListWidgetWrapperFragment_GeneratedInjector {
  void injectFeedListWidgetWrapperFragment(FeedListWidgetWrapperFragment feedListWidgetWrapperFragment);
}
