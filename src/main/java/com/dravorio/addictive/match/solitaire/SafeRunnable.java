package com.dravorio.addictive.match.solitaire;

/**
 * Wraps a runnable and prints any Exception it throws instead of propagating it; Errors still
 * escape.
 */
final class SafeRunnable implements Runnable {
    final Runnable runnable;

    SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
