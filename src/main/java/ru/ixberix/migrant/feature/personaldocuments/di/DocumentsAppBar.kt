/*
 * Runtime-retained qualifier that selects the DocumentsAppBar-tagged TopAppBarDelegate binding.
 */
package ru.ixberix.migrant.feature.personaldocuments.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class DocumentsAppBar
