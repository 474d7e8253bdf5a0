package com.syvinor.panda.game.app.ui.main;

/**
 * A class providing dependency Entry points into MainActivity
 */
public interface MainActivity_GeneratedInjector {
  /**
   * Fills MainActivity's injected members; ActivityC implements this.
   */
  void injectMainActivity(MainActivity mainActivity);
}
