package com.dravorio.addictive.match.solitaire.adbridge;

/**
 * Wraps a task so an exception in it is printed instead of escaping on the UI thread.
 */
final class SafeRunnable implements Runnable {
    final Runnable runnable;
    SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
    // Runs the wrapped task and swallows any exception it throws
    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
