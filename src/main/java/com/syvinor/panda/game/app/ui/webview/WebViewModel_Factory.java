/*
 * Builds WebViewModel instances for Dagger from three providers: a last-URL use case, a Volley
 * RequestQueue and a save-URL use case. The get method pulls a value from each provider and passes
 * them, in that order, to newInstance, which calls the constructor.
 */
package com.syvinor.panda.game.app.ui.webview;

import com.android.volley.RequestQueue;
import com.syvinor.panda.game.app.domain.usecase.GetLastUrlUseCase;
import com.syvinor.panda.game.app.domain.usecase.SaveUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewModel_Factory implements Factory<WebViewModel> {
  private final Provider<GetLastUrlUseCase> getLastUrlUseCaseProvider;

  private final Provider<RequestQueue> queueProvider;

  private final Provider<SaveUrlUseCase> saveUrlUseCaseProvider;

  public WebViewModel_Factory(Provider<GetLastUrlUseCase> getLastUrlUseCaseProvider,
      Provider<RequestQueue> queueProvider, Provider<SaveUrlUseCase> saveUrlUseCaseProvider) {
    this.getLastUrlUseCaseProvider = getLastUrlUseCaseProvider;
    this.queueProvider = queueProvider;
    this.saveUrlUseCaseProvider = saveUrlUseCaseProvider;
  }

  @Override
  public WebViewModel get() {
    // Each call asks every provider again, so whether dependencies are shared depends on how each
    // provider is scoped.
    return newInstance(getLastUrlUseCaseProvider.get(), queueProvider.get(), saveUrlUseCaseProvider.get());
  }

  public static WebViewModel_Factory create(
      Provider<GetLastUrlUseCase> getLastUrlUseCaseProvider,
      Provider<RequestQueue> queueProvider, Provider<SaveUrlUseCase> saveUrlUseCaseProvider) {
    return new WebViewModel_Factory(getLastUrlUseCaseProvider, queueProvider, saveUrlUseCaseProvider);
  }

  /**
   * Static path for callers that already hold the dependencies. The argument order must match the
   * WebViewModel constructor.
   */
  public static WebViewModel newInstance(GetLastUrlUseCase getLastURLUseCase,
      RequestQueue queue, SaveUrlUseCase saveURLUseCase) {
    return new WebViewModel(getLastURLUseCase, queue, saveURLUseCase);
  }
}
