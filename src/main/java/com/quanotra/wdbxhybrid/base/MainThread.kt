package com.quanotra.wdbxhybrid.base

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the block in a coroutine on the main thread.
 */
fun corMain(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(Dispatchers.Main).launch(block = block)

/**
 * Posts the block to the main thread's queue.
 */
fun handler(block: () -> Unit) {
    // Even on the main thread the block runs later, after the current work, and not inline.
    Handler(Looper.getMainLooper()).post(block)
}

/**
 * Posts the block to the main thread's queue to run after the given milliseconds.
 */
fun handlerDelayed(ms: Long, block: () -> Unit) {
    // The delay counts from the moment of posting.
    Handler(Looper.getMainLooper()).postDelayed(block, ms)
}
