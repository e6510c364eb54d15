// Stand-in for Google Play services' PendingResult: the stand-in's results are ready at once.
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Never blocks, even on the UI thread, where Play services does not allow await.
     */
    public R await() {
        return result;
    }
}
