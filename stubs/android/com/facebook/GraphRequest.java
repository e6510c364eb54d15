// Stand-in for the Facebook SDK's graph request: answers on the main thread from what a test
// registered for a path, and with an error without a token or a registered answer.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class GraphRequest {
    private static final Map<String, JSONObject> ANSWERS = new HashMap<String, JSONObject>();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken token;
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, Callback callback) {
        this.token = token;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** For tests: the answer to requests for this path, or null to answer with an error. */
    public static void register(String graphPath, JSONObject answer) {
        ANSWERS.put(graphPath, answer);
    }

    /**
     * Answers from the registered map, never the network, and always later on the main looper; the
     * Facebook SDK queries the Graph API.
     */
    public void executeAsync() {
        final JSONObject answer = token == null ? null : ANSWERS.get(graphPath);
        final GraphResponse response = answer == null
                ? new GraphResponse(null, new FacebookRequestError("no answer for " + graphPath))
                : new GraphResponse(answer, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }
}
