// Stand-in for the JSON library's array type (obfuscated as com.google.a.a_2), backed by Gson.
package com.google.a;

import com.google.gson.JsonArray;

public class a_2 extends b {
    public a_2(JsonArray array) {
        super(array);
    }

    /** Number of elements. */
    public int a() {
        return ((JsonArray) element).size();
    }

    /** Element at index i. */
    public b a(int i) {
        return wrap(((JsonArray) element).get(i));
    }
}
