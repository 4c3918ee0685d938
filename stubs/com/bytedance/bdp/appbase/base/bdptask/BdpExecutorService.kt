// Stand-in for the mini-app SDK's IO executor: a cached thread pool.
package com.bytedance.bdp.appbase.base.bdptask

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BdpExecutorService(private val delegate: ExecutorService = Executors.newCachedThreadPool()) : ExecutorService by delegate
