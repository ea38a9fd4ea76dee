package com.baidu.trace;

/**
 * Stand-in for the Baidu trace SDK's OnStopTraceListener: called when the trace service is
 * stopped.
 */
public interface OnStopTraceListener {
    void onStopTraceSuccess();
}
