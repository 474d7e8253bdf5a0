package com.syvinor.panda.game.app.ui.main;

/**
 * A class providing dependency Entry points into App
 */
public interface App_GeneratedInjector {
  /**
   * Fills the injected members of the given App; SingletonC implements this.
   */
  void injectApp(App app);
}
