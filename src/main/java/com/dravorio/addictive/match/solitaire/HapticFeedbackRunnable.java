package com.dravorio.addictive.match.solitaire;

import android.view.HapticFeedbackConstants;

/**
 * Plays a virtual-key haptic tick on the activity's hidden view, even when the view or the system
 * has haptics turned off.
 */
final class HapticFeedbackRunnable implements Runnable {
    @Override
    public void run() {
        try {
            // Both the static activity and its hidden view may be null, for example before setup;
            // any exception is swallowed.
            if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.hiddenView != null) {
                UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } catch (Exception e) {
        }
    }
}
