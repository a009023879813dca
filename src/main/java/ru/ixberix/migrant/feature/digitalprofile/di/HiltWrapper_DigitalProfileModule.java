/*
 * A Dagger module with no bindings of its own that includes everything bound in
 * DigitalProfileModule.
 */
package ru.ixberix.migrant.feature.digitalprofile.di;

@dagger.Module(
    includes = DigitalProfileModule.class
)
public final class HiltWrapper_DigitalProfileModule {
}
