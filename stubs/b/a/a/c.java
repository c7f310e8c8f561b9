// Stand-in for the event bus the app calls as b.a.a.c: hands on to de.greenrobot:eventbus 2.4.0.
package b.a.a;

import de.greenrobot.event.EventBus;

public class c {
    private static volatile c defaultInstance;
    final EventBus bus;

    c(EventBus bus) {
        this.bus = bus;
    }

    /** The default bus: the one the builder installed, or a new one. */
    public static c a() {
        if (defaultInstance == null) {
            synchronized (c.class) {
                if (defaultInstance == null) {
                    defaultInstance = new c(EventBus.builder().build());
                }
            }
        }
        return defaultInstance;
    }

    public static d b() {
        return new d();
    }

    static void install(c bus) {
        synchronized (c.class) {
            defaultInstance = bus;
        }
    }

    public void a(Object subscriber) {
        bus.register(subscriber);
    }

    public void b(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void c(Object event) {
        bus.post(event);
    }

    public void d(Object event) {
        bus.postSticky(event);
    }

    public <T> T a(Class<T> eventType) {
        return bus.getStickyEvent(eventType);
    }

    /** Forgets every sticky event. */
    public void c() {
        bus.removeAllStickyEvents();
    }
}
