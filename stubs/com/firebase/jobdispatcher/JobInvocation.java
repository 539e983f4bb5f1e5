/* Stand-in for the job dispatcher's JobInvocation: only its constraints. */
package com.firebase.jobdispatcher;

public class JobInvocation {
    private final int[] constraints;

    public JobInvocation(int[] constraints) {
        this.constraints = constraints;
    }

    public int[] getConstraints() {
        return constraints;
    }
}
