/*
 * Declares the method through which a component injects fields into a CategoryListFragment.
 */
package ru.ixberix.migrant.feature.services.ui.view;

public interface CategoryListFragment_GeneratedInjector {
  void injectCategoryListFragment(CategoryListFragment categoryListFragment);
}
