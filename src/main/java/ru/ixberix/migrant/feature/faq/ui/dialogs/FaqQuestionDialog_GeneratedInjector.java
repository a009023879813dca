/*
 * Hilt entry point installed in the fragment component; the generated component implements it so
 * Hilt can fill the dialog's injected fields.
 */
package ru.ixberix.migrant.feature.faq.ui.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FaqQuestionDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FaqQuestionDialog_GeneratedInjector {
  void injectFaqQuestionDialog(FaqQuestionDialog faqQuestionDialog);
}
