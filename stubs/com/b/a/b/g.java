// Stand-in for the async library's completion callback (obfuscated as com.b.a.b.g).
package com.b.a.b;

public interface g<T> {
    /** Called once on the main thread; exactly one of e and result is non-null. */
    void a(Exception e, T result);
}
