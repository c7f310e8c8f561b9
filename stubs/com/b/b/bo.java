// Stand-in for the HTTP library's progress listener (obfuscated as com.b.b.bo).
package com.b.b;

public interface bo {
    /** Called on the main thread as bytes arrive; total is -1 if unknown. */
    void a(long downloaded, long total);
}
