/*
 * Implements TrustCryptoComponent. A Builder collects an Android Context and a
 * TCBGlideModuleDependencies object, and build turns them into a component whose only shown job is
 * to fill the OkHttpClient field of a SecuredMigrantGlideModule. Both builder values must be set
 * before build. The client is read from the dependencies each time inject runs.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import android.content.Context;

import dagger.internal.Preconditions;

import ru.ixberix.migrant.trust_crypto_base.util.glide.SecuredMigrantGlideModule;
import ru.ixberix.migrant.trust_crypto_base.util.glide.SecuredMigrantGlideModule_MembersInjector;

public final class DaggerTrustCryptoComponent {
  private DaggerTrustCryptoComponent() {}

  public static TrustCryptoComponent.Builder builder() {
    return new Builder();
  }

  private static final class TrustCryptoComponentImpl implements TrustCryptoComponent {
    private final TCBGlideModuleDependencies tCBGlideModuleDependencies;

    private final TrustCryptoComponentImpl trustCryptoComponentImpl = this;

    private TrustCryptoComponentImpl(TCBGlideModuleDependencies tCBGlideModuleDependencies,
        Context contextParam) {

      this.tCBGlideModuleDependencies = tCBGlideModuleDependencies;
    }

    @Override
    public void inject(SecuredMigrantGlideModule module) {
      injectSecuredMigrantGlideModule(module);
    }

    private SecuredMigrantGlideModule injectSecuredMigrantGlideModule(SecuredMigrantGlideModule instance) {
      // The client is fetched from the dependencies on every injection. checkNotNullFromComponent
      // throws if that method returns null, so the module is never given a null client.
      SecuredMigrantGlideModule_MembersInjector.injectOkHttpClient(instance, Preconditions.checkNotNullFromComponent(tCBGlideModuleDependencies.okHttpClient()));
      return instance;
    }
  }

  private static final class Builder implements TrustCryptoComponent.Builder {
    private Context context;

    private TCBGlideModuleDependencies tCBGlideModuleDependencies;

    @Override
    public Builder context(Context context) {
      // A null argument fails here with a NullPointerException, while a setter that is never
      // called is caught later in build.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder appDependencies(TCBGlideModuleDependencies tCBGlideModuleDependencies) {
      this.tCBGlideModuleDependencies = Preconditions.checkNotNull(tCBGlideModuleDependencies);
      return this;
    }

    @Override
    public TrustCryptoComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the type if either setter was
      // skipped, so no component is created with a missing value.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(tCBGlideModuleDependencies, TCBGlideModuleDependencies.class);
      return new TrustCryptoComponentImpl(tCBGlideModuleDependencies, context);
    }
  }
}
