/*
 * Creates GetLastUrlUseCase instances for injection, pairing a DataStoreRepository with a
 * CoroutineDispatcher. get() resolves both providers, repository first, and passes the results to
 * newInstance, which calls the constructor directly.
 */
package com.syvinor.panda.game.app.domain.usecase;

import com.syvinor.panda.game.app.domain.repository.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetLastUrlUseCase_Factory implements Factory<GetLastUrlUseCase> {
  private final Provider<DataStoreRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetLastUrlUseCase_Factory(Provider<DataStoreRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * The providers are queried on every call, so a new use case is built each time; unlike the
   * module-backed factories, no null check is applied to the result.
   */
  @Override
  public GetLastUrlUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetLastUrlUseCase_Factory create(
      Provider<DataStoreRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetLastUrlUseCase_Factory(repositoryProvider, dispatcherProvider);
  }

  public static GetLastUrlUseCase newInstance(DataStoreRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetLastUrlUseCase(repository, dispatcher);
  }
}
