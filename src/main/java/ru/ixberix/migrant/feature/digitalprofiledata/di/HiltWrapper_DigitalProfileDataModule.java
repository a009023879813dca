package ru.ixberix.migrant.feature.digitalprofiledata.di;

import dagger.Module;

/**
 * Pulls DigitalProfileDataModule's bindings into any graph that installs this module.
 */
@Module(
    includes = DigitalProfileDataModule.class
)
public final class HiltWrapper_DigitalProfileDataModule {
}
