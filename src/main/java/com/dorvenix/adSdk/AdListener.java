/*
 * Callback through which every ad class and the JS bridge pass an ad's result.
 */
package com.dorvenix.adSdk;

/**
 * Receives an ad's results as the JSON that BaseReward.adCallback builds: {"code":..,"msg":..}.
 */
public interface AdListener {
    void adCallback(String json);
}
