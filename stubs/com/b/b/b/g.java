// Stand-in for the HTTP library's request-with-body builder (obfuscated as com.b.b.b.g).
package com.b.b.b;

import com.b.a.b.f;
import com.google.gson.JsonObject;

public class g {
    private final e request;

    g(e request) {
        this.request = request;
    }

    /** Sends the request and parses the answer as a JSON object. */
    public f<JsonObject> a() {
        return request.a();
    }

    /** Sends the request and returns the answer as a string. */
    public f<String> b() {
        return request.asString();
    }
}
