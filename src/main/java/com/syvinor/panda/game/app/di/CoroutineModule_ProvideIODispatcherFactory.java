/*
 * Supplies the coroutine dispatcher for IO work to the dependency graph by calling the module's
 * provideIODispatcher method and rejecting a null result.
 */
package com.syvinor.panda.game.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvideIODispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineModule module;

  public CoroutineModule_ProvideIODispatcherFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIODispatcher(module);
  }

  public static CoroutineModule_ProvideIODispatcherFactory create(CoroutineModule module) {
    return new CoroutineModule_ProvideIODispatcherFactory(module);
  }

  /**
   * Used by both get() and direct callers; checkNotNullFromProvides throws a NullPointerException
   * if the module returns null.
   */
  public static CoroutineDispatcher provideIODispatcher(CoroutineModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIODispatcher());
  }
}
