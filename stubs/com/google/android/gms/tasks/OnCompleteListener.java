/* Stand-in for Play Services tasks (play-services-tasks), which no registry serves: a working one-shot Task. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
