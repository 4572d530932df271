package com.lorvotec.shortcut.common.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Runs block once when resumed; a failed or cancelled run still counts as done.
fun <T : LifecycleOwner> T.launchWhenResumeForJob(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch {
        // Kept outside repeatOnLifecycle so the flag survives each restart of the inner block.
        var isComplete = false
        // This keeps suspending until the owner is destroyed, so the returned Job stays active
        // after block has run.
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (!isComplete) {
                try {
                    block()
                } finally {
                    // Also set when leaving the state cancels block midway, so it is not rerun on
                    // return.
                    isComplete = true
                }
            }
        }
    }

// Runs block when resumed until one run finishes normally.
fun <T : LifecycleOwner> T.launchWhenResumeForView(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch {
        var isComplete = false
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (!isComplete) {
                block()
                // Skipped if block is cancelled by leaving the state, so the next entry reruns it.
                isComplete = true
            }
        }
    }

// Runs block once when started; a failed or cancelled run still counts as done.
fun <T : LifecycleOwner> T.launchWhenStartForJob(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch {
        var isComplete = false
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (!isComplete) {
                try {
                    block()
                } finally {
                    isComplete = true
                }
            }
        }
    }

// Runs block when started until one run finishes normally.
fun <T : LifecycleOwner> T.launchWhenStartForView(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch {
        var isComplete = false
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (!isComplete) {
                block()
                isComplete = true
            }
        }
    }

// Runs block in the owner's lifecycle scope, so it is cancelled when the owner is destroyed.
// Like launchOnOwner, but block keeps the owner as its receiver.
fun LifecycleOwner.launchInLifecycle(block: suspend () -> Unit): Job =
    lifecycleScope.launch { block() }

fun LifecycleOwner.launchOnOwner(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(block = block)

// Waits until the owner is at least started, then runs block on the main thread and returns its result.
suspend fun <R> LifecycleOwner.awaitActivity(block: () -> R): R = withStarted(block)

// Same as awaitActivity.
suspend fun <R> LifecycleOwner.withActivity(block: () -> R): R = withStarted(block)
