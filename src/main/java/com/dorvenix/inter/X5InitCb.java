/*
 * SplashActivity leaves one in MainApp.x5InitCb, to open the game once X5 is ready.
 */
package com.dorvenix.inter;

/**
 * Told once the X5 web core is ready (or has fallen back to the system web view).
 */
public interface X5InitCb {
    void initCbFinished();
}
