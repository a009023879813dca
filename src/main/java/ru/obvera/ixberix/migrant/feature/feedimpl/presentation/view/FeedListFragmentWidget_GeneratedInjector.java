/*
 * Declares the hook through which a FeedListFragmentWidget receives its injected fields.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view;

public interface FeedListFragmentWidget_GeneratedInjector {
  void injectFeedListFragmentWidget(FeedListFragmentWidget feedListFragmentWidget);
}
