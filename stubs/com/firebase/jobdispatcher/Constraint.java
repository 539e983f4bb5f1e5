/* Stand-in for the job dispatcher's Constraint: folds a constraint list into one bit set. */
package com.firebase.jobdispatcher;

public class Constraint {
    /** Returns the constraints OR-ed together, e.g. {1, 2} gives 3; null or empty gives 0. */
    public static int compact(int[] constraints) {
        int bits = 0;
        if (constraints != null) {
            for (int constraint : constraints) {
                bits |= constraint;
            }
        }
        return bits;
    }
}
