/*
 * Entry point that inherits every ElapDataModuleEntryPoint accessor and adds none of its own.
 */
package ru.ixberix.migrant.feature.elapdata.di;

public interface HiltWrapper_ElapDataModuleEntryPoint extends ElapDataModuleEntryPoint {
}
