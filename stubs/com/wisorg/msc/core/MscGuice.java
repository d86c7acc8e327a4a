/*
 * Stand-in for the maker's msc core: holds the app's one Guice injector, which the application
 * creates.
 */
package com.wisorg.msc.core;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

public class MscGuice {

	private static Injector injector;

	public static Injector createInjector(Module... modules) {
		injector = Guice.createInjector(modules);
		return injector;
	}

	public static Injector getInjector() {
		return injector;
	}
}
