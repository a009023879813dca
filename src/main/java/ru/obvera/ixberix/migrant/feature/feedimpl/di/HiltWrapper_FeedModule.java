/*
 * Wraps FeedModule so that the Hilt component picks it up.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.di;

@dagger.Module(
    includes = FeedModule.class
)
public final class HiltWrapper_FeedModule {
}
