/*
 * Supplies the DataStoreRepository that the URL use case factories take: get() obtains a Context
 * from its provider, passes it to the module's provideDataStoreRepository, and throws a
 * NullPointerException if that returns null.
 */
package com.syvinor.panda.game.app.di;

import android.content.Context;

import com.syvinor.panda.game.app.domain.repository.DataStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideDataStoreRepositoryFactory implements Factory<DataStoreRepository> {
  private final RepoModule module;

  private final Provider<Context> contextProvider;

  public RepoModule_ProvideDataStoreRepositoryFactory(RepoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched on each call, not at construction; whether repeated calls share one
   * repository depends on the module and any scoping around this factory.
   */
  @Override
  public DataStoreRepository get() {
    return provideDataStoreRepository(module, contextProvider.get());
  }

  public static RepoModule_ProvideDataStoreRepositoryFactory create(RepoModule module,
      Provider<Context> contextProvider) {
    return new RepoModule_ProvideDataStoreRepositoryFactory(module, contextProvider);
  }

  public static DataStoreRepository provideDataStoreRepository(RepoModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataStoreRepository(context));
  }
}
