/*
 * Declares two no-argument callbacks, refreshToken and updateDevice, with no result.
 */
package com.milato.salesman.network;

public interface VariationInterface {
    void refreshToken();
    void updateDevice();
}
