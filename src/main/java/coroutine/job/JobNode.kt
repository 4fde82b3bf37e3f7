package coroutine.job

import coroutine.handler.CompletionHandler
import coroutine.internal.LinkedNode
import coroutine.internal.RemovedMarker

/**
 * A node that can itself be the job state: always active and with no list.
 */
abstract class JobNode : LinkedNode(), DisposableHandle, Incomplete, CompletionHandler {
    /**
     * Must be set before dispose, parent or toString is used.
     */
    lateinit var job: JobSupport


    final override val isActive: Boolean
        get() = true

    final override val list: NodeList?
        get() = null

    final override fun dispose() {
        val job = job
        // Each time a compare-and-set below loses to a change of state, the state is read again.
        while (true) {
            val state = job.state
            if (state !is JobNode) {
                // the job still keeps a handler list: unlink this node from it
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val next = next()
                        // A marker or a link back to itself means this node is already unlinked.
                        if (next is RemovedMarker) return
                        if (next === this) return
                        val nextNode = next as LinkedNode
                        // One marker per node is cached, so concurrent removers install the same
                        // object.
                        var removed = LinkedNode.REMOVED_REF.get(nextNode) as RemovedMarker?
                        if (removed == null) {
                            removed = RemovedMarker(nextNode)
                            LinkedNode.REMOVED_REF.lazySet(nextNode, removed)
                        }
                        // The swap is retried while next is unchanged; if next moved, it is read
                        // again.
                        do {
                            if (LinkedNode.NEXT.compareAndSet(this, next, removed)) {
                                nextNode.completeRemoval()
                                return
                            }
                        } while (LinkedNode.NEXT.get(this) === next)
                    }
                }
                return
            }
            // the state is a single node: reset it only when it is this one
            if (state !== this) return
            // Retried while the state is still this node; once it changes, the outer loop
            // re-checks it.
            do {
                if (JobSupport.STATE.compareAndSet(job, state, EMPTY_ACTIVE)) return
            } while (JobSupport.STATE.get(job) === state)
        }
    }

    open val parent: Job get() = job


    abstract fun onCancellation(cause: Throwable)


    final override fun toString(): String = "${javaClass.simpleName}@${hexAddress(this)}[job@${hexAddress(job)}]"
}
