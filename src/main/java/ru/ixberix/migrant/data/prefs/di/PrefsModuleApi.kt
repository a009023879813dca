/*
 * Empty marker interface that PrefsApiProvider extends, with no members of its own.
 */
package ru.ixberix.migrant.data.prefs.di

interface PrefsModuleApi
