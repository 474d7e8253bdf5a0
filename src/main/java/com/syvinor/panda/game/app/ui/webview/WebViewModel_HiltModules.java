/*
 * Registers WebViewModel for Hilt's view model lookup. BindsModule puts the model into the
 * ViewModel map under its fully qualified class name, and KeyModule adds the same string to the
 * key set. The two literals are separate, so changing one without the other leaves the map and key
 * set out of step.
 */
package com.syvinor.panda.game.app.ui.webview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewModel_HiltModules {
  private WebViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract method needs no body, because the WebViewModel instance comes from that type's
     * own binding.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.syvinor.panda.game.app.ui.webview.WebViewModel")
    public abstract ViewModel binds(WebViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.syvinor.panda.game.app.ui.webview.WebViewModel";
    }
  }
}
