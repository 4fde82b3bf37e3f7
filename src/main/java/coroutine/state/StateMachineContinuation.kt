package coroutine.state

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation(val owner: CoroutineState,
                               completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var result: CoroutineState? = null
    // holds the raw resumed value; success(null) is the empty state
    var resultValue: Result<Any?> = Result.success(null)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed value is stored before execute re-enters, since execute is passed null
        // instead.
        resultValue = result
        // Setting the sign bit keeps the low bits, e.g. label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return CoroutineState.execute(owner, null, this)
    }

}
