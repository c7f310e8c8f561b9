// Stand-in for the HTTP/image library's entry point (obfuscated as com.b.b.w).
package com.b.b;

import android.content.Context;
import android.widget.ImageView;

import com.b.b.b.e;
import com.b.b.b.l;

public class w {
    private static final w INSTANCE = new w();

    private w() {
    }

    /** The shared client (it keeps no per-context state). */
    public static w a(Context context) {
        return INSTANCE;
    }

    /** Starts an image load into the view. */
    public static l a(ImageView view) {
        return new l(view);
    }

    /** A GET request builder. */
    public e b(String url) {
        return d("GET", url);
    }

    /** A request builder for the given method. */
    public e d(String method, String url) {
        return new e(method, url);
    }
}
