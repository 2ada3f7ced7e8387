package com.facebook;

import org.json.JSONObject;

/** Stand-in for facebook-core's GraphResponse: the answer's JSON object, or null on an error. */
public final class GraphResponse {
    private final JSONObject jsonObject;
    /**
     * The real GraphResponse also exposes getError(); this stub keeps its error string only for
     * toString.
     */
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + (error != null ? error : jsonObject) + "}";
    }
}
