package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener: receives the fixes of a
 * {@link LocationClient} on the main thread.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
