/*
 * Hilt entry point installed in the fragment component; the generated component implements it so
 * Hilt can fill the widget fragment's injected fields.
 */
package ru.ixberix.migrant.feature.faq.ui.widgetOnMain;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FaqWidgetFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FaqWidgetFragment_GeneratedInjector {
  void injectFaqWidgetFragment(FaqWidgetFragment faqWidgetFragment);
}
