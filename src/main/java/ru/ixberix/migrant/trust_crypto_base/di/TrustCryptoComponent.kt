/*
 * Dagger singleton component that injects SecuredMigrantGlideModule; its builder takes
 * TCBGlideModuleDependencies and a bound Context, and Dagger throws at build() if either is
 * missing.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.ixberix.migrant.trust_crypto_base.util.glide.SecuredMigrantGlideModule

@Singleton
@Component(
    dependencies = [TCBGlideModuleDependencies::class]
)
interface TrustCryptoComponent {

    fun inject(glideAuth: SecuredMigrantGlideModule)

    @Component.Builder
    interface Builder {

        fun appDependencies(moduleDependencies: TCBGlideModuleDependencies): Builder

        fun context(@BindsInstance context: Context): Builder

        fun build(): TrustCryptoComponent
    }
}
