package coroutine.job

import coroutine.runtime.markSuspended
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendingContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label = 0
    // holds the raw resumed value; success(null) is the empty state
    var result: Result<Any?> = Result.success(null)
    /**
     * The value is kept for a later read, and the caller sees a suspension.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit keeps the low bits, e.g. label 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        markSuspended(this)
        return COROUTINE_SUSPENDED
    }

}
