/* Stand-in for Play services' Task: an operation that completes later; its listeners are told on the main
 * looper once it has completed. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;

    /** Marks the task completed successfully and tells its listeners on the main looper. */
    public synchronized void complete() {
        complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            tell(listener);
        }
        listeners.clear();
    }

    public synchronized Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            tell(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** A completed task here has always succeeded. */
    public synchronized boolean isSuccessful() {
        return complete;
    }

    private void tell(final OnCompleteListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
