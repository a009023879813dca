/*
 * Registers DocumentsModule with Dagger by including it in an otherwise empty module.
 */
package ru.ixberix.migrant.feature.personaldocuments.di;

@dagger.Module(
    includes =  {
        DocumentsModule.class
    }
)
public final class HiltWrapper_DocumentsModule {
}
