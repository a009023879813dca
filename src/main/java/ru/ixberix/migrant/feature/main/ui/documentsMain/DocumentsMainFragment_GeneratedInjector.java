/*
 * Declares the one call through which a DocumentsMainFragment has its injected fields filled in.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain;

public interface DocumentsMainFragment_GeneratedInjector {
  void injectDocumentsMainFragment(DocumentsMainFragment documentsMainFragment);
}
