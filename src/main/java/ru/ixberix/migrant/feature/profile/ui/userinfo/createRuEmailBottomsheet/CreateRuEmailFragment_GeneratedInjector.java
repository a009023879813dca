/*
 * Declares the single method through which a CreateRuEmailFragment instance receives its injected
 * members.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet;

public interface CreateRuEmailFragment_GeneratedInjector {
  void injectCreateRuEmailFragment(CreateRuEmailFragment createRuEmailFragment);
}
