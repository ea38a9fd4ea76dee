/*
 * Runs tasks on one shared, app-wide cached thread pool.
 */
package com.milato.salesman.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类
 */
public class ExecutorPoolUtils {
    /**
     * A cached pool creates threads as needed and reuses idle ones, with no upper bound on the
     * thread count.
     */
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * 在缓存线程池中执行任务
     */
    public static void cashedExecute(Runnable runnable) {
        cachedThreadPool.execute(runnable);
    }
}
