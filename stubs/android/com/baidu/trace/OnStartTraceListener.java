package com.baidu.trace;

/**
 * Stand-in for the Baidu trace SDK's OnStartTraceListener: the result of
 * {@link LBSTraceClient#startTrace}, on the main thread. status 0 is success; otherwise the
 * server's status (or {@link LBSTraceClient#STATUS_REQUEST_FAILED}) and message.
 */
public interface OnStartTraceListener {
    void onTraceCallback(int status, String message);
}
