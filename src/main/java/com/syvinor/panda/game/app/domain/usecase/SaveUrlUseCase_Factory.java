/*
 * Creates SaveUrlUseCase instances for injection with the same wiring as the last-URL factory: a
 * DataStoreRepository and a CoroutineDispatcher come from providers and go straight to the
 * constructor.
 */
package com.syvinor.panda.game.app.domain.usecase;

import com.syvinor.panda.game.app.domain.repository.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveUrlUseCase_Factory implements Factory<SaveUrlUseCase> {
  private final Provider<DataStoreRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SaveUrlUseCase_Factory(Provider<DataStoreRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * The repository is resolved before the dispatcher, and each call yields a fresh use case;
   * because the constructor is called directly, a null from either provider is not rejected here.
   */
  @Override
  public SaveUrlUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static SaveUrlUseCase_Factory create(
      Provider<DataStoreRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveUrlUseCase_Factory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the use case without a factory
   * instance.
   */
  public static SaveUrlUseCase newInstance(DataStoreRepository repository,
      CoroutineDispatcher dispatcher) {
    return new SaveUrlUseCase(repository, dispatcher);
  }
}
