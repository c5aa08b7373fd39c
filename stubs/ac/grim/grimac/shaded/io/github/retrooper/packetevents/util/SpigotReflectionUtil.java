// Stand-in for the packet library: hands out fresh entity ids.
package ac.grim.grimac.shaded.io.github.retrooper.packetevents.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class SpigotReflectionUtil {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(100000);

    public static int generateEntityId() {
        // Counts up from 100000 here instead of using the server's entity counter.
        return NEXT_ID.getAndIncrement();
    }
}
