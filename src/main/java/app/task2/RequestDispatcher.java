/*
 * Fixes AdLoadListener's type parameter to splash adapters and adds nothing else.
 */
package app.task2;

import ad.loader.AdLoadListener;

import ad.splash.BaseSplashAdapter;

public interface RequestDispatcher extends AdLoadListener<BaseSplashAdapter<?>> {

}
