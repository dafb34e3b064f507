/*
 * Callback interface with one no-argument method, onReceived.
 */
package com.dorvenix.kxddx.utils;

public interface UpdateData {
     void onReceived();
}
