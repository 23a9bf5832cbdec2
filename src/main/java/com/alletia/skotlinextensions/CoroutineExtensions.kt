package com.alletia.skotlinextensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the block on the IO dispatcher.
 */
fun Any?.background(block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(Dispatchers.IO).launch(block = block)

/**
 * Runs the action on the main thread.
 */
fun Any?.main(action: () -> Unit): Job = CoroutineScope(Dispatchers.Main).launch { action() }
