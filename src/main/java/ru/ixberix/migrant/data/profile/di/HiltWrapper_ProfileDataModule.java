/*
 * Dagger module with no bindings of its own that only includes ProfileDataModule.
 */
package ru.ixberix.migrant.data.profile.di;

@dagger.Module(
includes =
{
ProfileDataModule.class})
public final class HiltWrapper_ProfileDataModule {
  public HiltWrapper_ProfileDataModule() { }
}
