// Stand-in for the JSON library's element type (obfuscated as com.google.a.b), backed by Gson.
package com.google.a;

import com.google.gson.JsonElement;

public class b {
    protected final JsonElement element;

    public b(JsonElement element) {
        this.element = element;
    }

    static b wrap(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            return new e(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return new a_2(element.getAsJsonArray());
        }
        return new b(element);
    }

    /** The element as a string. */
    public String c() {
        return element.getAsString();
    }

    /** The element as an object. */
    public e i() {
        if (this instanceof e) {
            return (e) this;
        }
        if (!element.isJsonObject()) {
            throw new IllegalStateException("Not a JSON Object: " + element);
        }
        return new e(element.getAsJsonObject());
    }
}
