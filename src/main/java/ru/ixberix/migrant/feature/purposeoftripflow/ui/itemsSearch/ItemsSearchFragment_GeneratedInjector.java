/*
 * Declares one method that accepts an ItemsSearchFragment whose members are to be injected.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch;

public interface ItemsSearchFragment_GeneratedInjector {
  void injectItemsSearchFragment(ItemsSearchFragment itemsSearchFragment);
}
