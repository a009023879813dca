package ru.ixberix.migrant.feature.digitalprofiledata.di;

/**
 * The alias for {@link DigitalProfileDataModuleEntryPoint}.
 */
public interface HiltWrapper_DigitalProfileDataModuleEntryPoint extends DigitalProfileDataModuleEntryPoint {
}
