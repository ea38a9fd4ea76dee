package com.baidu.trace;

/**
 * Stand-in for the Baidu trace SDK's OnTrackListener: the listener type of track requests in the
 * SDK's HTTP layer (com.baidu.trace.c.a). The results of the points {@link LBSTraceService}
 * uploads go back to that service (see {@link e}), so it declares no callback here.
 */
public abstract class OnTrackListener {
}
