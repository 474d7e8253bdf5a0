/*
 * Empty final class in the main UI package, with no members or behaviour.
 */
package com.syvinor.panda.game.app.ui.main;

public final class App_ComponentTreeDeps {}
