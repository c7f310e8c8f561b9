// Stand-in for the event bus builder the app calls as b.a.a.d: hands on to EventBusBuilder.
package b.a.a;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

public class d {
    private final EventBusBuilder builder = EventBus.builder();

    public d a(boolean logNoSubscriberMessages) {
        builder.logNoSubscriberMessages(logNoSubscriberMessages);
        return this;
    }

    public d b(boolean sendNoSubscriberEvent) {
        builder.sendNoSubscriberEvent(sendNoSubscriberEvent);
        return this;
    }

    /** Builds a bus and makes it the default one that c.a() returns. */
    public c a() {
        c bus = new c(builder.build());
        c.install(bus);
        return bus;
    }
}
