// Stand-in for the async library's future (obfuscated as com.b.a.b.f): runs work on a shared pool, delivers on the main thread.
package com.b.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class f<T> {
    /** Background work producing the future's result; may poll self.isCancelled(). */
    public interface Task<T> {
        T run(f<T> self) throws Exception;
    }

    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-async-" + THREADS.incrementAndGet());
        t.setDaemon(true);
        return t;
    });
    private static Handler main;

    private g<T> callback;
    private boolean done;
    private boolean cancelled;
    private boolean delivered;
    private Exception error;
    private T result;
    private Runnable onCancel;

    /** Runs task on the shared pool and returns its future. */
    public static <T> f<T> start(Task<T> task) {
        f<T> future = new f<>();
        POOL.execute(() -> {
            if (future.isCancelled()) {
                return;
            }
            try {
                T value = task.run(future);
                future.complete(value == null ? new Exception("No result") : null, value);
            } catch (Exception ex) {
                future.complete(ex, null);
            }
        });
        return future;
    }

    /** A future that has already failed with e. */
    public static <T> f<T> failed(Exception e) {
        f<T> future = new f<>();
        future.complete(e, null);
        return future;
    }

    /** Runs r on the main thread. */
    public static synchronized void post(Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    /** Sets the callback; delivered on the main thread once done, never inside this call. */
    public f<T> a(g<T> cb) {
        boolean ready;
        synchronized (this) {
            callback = cb;
            ready = done;
        }
        if (ready) {
            post(this::deliver);
        }
        return this;
    }

    /** Cancels unless the callback has already run; a cancelled future delivers nothing. */
    public boolean b() {
        Runnable hook;
        synchronized (this) {
            if (cancelled || delivered) {
                return false;
            }
            cancelled = true;
            hook = onCancel;
        }
        if (hook != null) {
            hook.run();
        }
        return true;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /** Sets the action run on cancellation (at once if already cancelled). */
    public void onCancel(Runnable hook) {
        boolean now;
        synchronized (this) {
            onCancel = hook;
            now = cancelled;
        }
        if (now && hook != null) {
            hook.run();
        }
    }

    private void complete(Exception e, T value) {
        synchronized (this) {
            if (done || cancelled) {
                return;
            }
            done = true;
            error = e;
            result = value;
        }
        post(this::deliver);
    }

    private void deliver() {
        g<T> cb;
        synchronized (this) {
            if (cancelled || delivered || callback == null) {
                return;
            }
            delivered = true;
            cb = callback;
        }
        cb.a(error, error == null ? result : null);
    }
}
