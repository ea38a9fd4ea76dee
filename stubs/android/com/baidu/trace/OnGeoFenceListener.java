package com.baidu.trace;

/**
 * Stand-in for the Baidu trace SDK's OnGeoFenceListener: the listener type of geofence requests
 * in the SDK's HTTP layer (com.baidu.trace.c.a). The app makes no geofence request, so it
 * declares no callback.
 */
public abstract class OnGeoFenceListener {
}
