/*
 * Runs network work on one shared cached thread pool that reuses idle threads and adds threads
 * when all are busy.
 */
package com.obvonex.keji;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，网络请求在这里执行
 */
public class AppExecutors {
    private static final ExecutorService networkIO = Executors.newCachedThreadPool();

    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
