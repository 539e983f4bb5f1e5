/* Stand-in for the job dispatcher's JobInvocation: only its constraints. */
package com.firebase.jobdispatcher;

public class t {
    private final int[] constraints;

    public t(int[] constraints) {
        this.constraints = constraints;
    }

    /** The job's constraints. */
    public int[] d() {
        return constraints;
    }
}
