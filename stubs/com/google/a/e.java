// Stand-in for the JSON library's object type (obfuscated as com.google.a.e), backed by Gson.
package com.google.a;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class e extends b {
    public e(JsonObject object) {
        super(object);
    }

    /** The named member, or null if absent. */
    public b a(String name) {
        return wrap(((JsonObject) element).get(name));
    }

    /** The named array member, or null if absent. */
    public a_2 b(String name) {
        JsonElement member = ((JsonObject) element).get(name);
        if (member == null) {
            return null;
        }
        if (!member.isJsonArray()) {
            throw new IllegalStateException("Not a JSON Array: " + member);
        }
        return new a_2(member.getAsJsonArray());
    }
}
