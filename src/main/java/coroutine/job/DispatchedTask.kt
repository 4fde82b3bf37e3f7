package coroutine.job

import coroutine.internal.DispatchedWrapper
import coroutine.internal.NO_THREAD_ELEMENTS
import coroutine.internal.restoreThreadContext
import coroutine.internal.updateThreadContext
import coroutine.runtime.updateUndispatchedCompletion
import coroutine.scheduling.DEFAULT_TASK_CONTEXT
import coroutine.scheduling.SchedulerTask
import coroutine.util.handleCoroutineException
import coroutine.util.isCancellableMode
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutinesInternalError

/**
 * resumeMode decides whether a cancelled Job replaces the result.
 */
abstract class DispatchedTask(var resumeMode: Int) : SchedulerTask(0L, DEFAULT_TASK_CONTEXT) {

    abstract fun getDelegate(): Continuation<Any?>

    abstract fun takeState(): Any?

    abstract fun cancelCompleted(state: Any?, cause: CancellationException?)

    open fun getSuccessfulResult(state: Any?): Any? = state

    /**
     * Only a CompletedExceptionally state counts as a failure; anything else is passed through as
     * the value.
     */
    open fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause

    /**
     * Nothing is reported when both are null; with both set, the finally failure is kept as
     * suppressed, so the non-null assertion below never fails.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val message = "Fatal exception in coroutines machinery for " + this +
                ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        val error = CoroutinesInternalError(message, cause!!)
        handleCoroutineException(getDelegate().context, error)
    }

    final override fun run() {
        // Read once, so the finally block checks the same value.
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // A delegate of another type throws here and is reported as fatal.
            val delegate = getDelegate() as DispatchedWrapper
            val continuation = delegate.continuation
            val savedContext = continuation.context
            val oldValue = updateThreadContext(savedContext, delegate.threadState)
            // A completion exists only when the thread context really changed.
            val completion = if (oldValue !== NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(continuation, savedContext, oldValue)
            } else {
                null
            }
            try {
                val context = continuation.context
                val state = takeState()
                val exception = getExceptionalResult(state)
                /**
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode) context[Job] else null
                // A cancelled Job turns the outcome into its cancellation exception, after
                // cancelCompleted sees the state.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelCompleted(state, cause)
                    continuation.resumeWithException(cause)
                } else {
                    when {
                        exception != null -> continuation.resumeWithException(exception)
                        else -> continuation.resume(getSuccessfulResult(state))
                    }
                }
            } finally {
                // With a completion, the context is restored only if clearThreadContext returns
                // true.
                if (completion == null || completion.clearThreadContext()) {
                    restoreThreadContext(savedContext, oldValue)
                }
            }
        } catch (e: Throwable) {
            // Any throwable, including one from the resumed code, is reported instead of escaping
            // run.
            fatalException = e
        } finally {
            // fails only when the task has no context
            val result = runCatching { taskContext.javaClass }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
