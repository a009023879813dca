/*
 * Dagger module with no bindings of its own; it only includes PushCoreModule.
 */
package ru.ixberix.migrant.core.push.dagger;

@dagger.Module(
    includes = {
        PushCoreModule.class
    }
)
public final class HiltWrapper_PushCoreModule {
}
