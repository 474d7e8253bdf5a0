/*
 * Builds a Volley RequestQueue for the dependency graph: get() pulls a Context from the injected
 * provider, passes it to the module's provideVolley, and rejects a null result.
 */
package com.syvinor.panda.game.app.di;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideVolleyFactory implements Factory<RequestQueue> {
  private final NetModule module;

  private final Provider<Context> contextProvider;

  public NetModule_ProvideVolleyFactory(NetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here, so each call asks the provider for a Context and calls the module
   * again.
   */
  @Override
  public RequestQueue get() {
    return provideVolley(module, contextProvider.get());
  }

  public static NetModule_ProvideVolleyFactory create(NetModule module,
      Provider<Context> contextProvider) {
    return new NetModule_ProvideVolleyFactory(module, contextProvider);
  }

  public static RequestQueue provideVolley(NetModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideVolley(context));
  }
}
