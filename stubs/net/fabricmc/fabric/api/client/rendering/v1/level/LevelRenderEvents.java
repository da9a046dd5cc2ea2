// Host stand-in: see README.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<CollectSubmits> COLLECT_SUBMITS = new Event<>(handlers -> context -> handlers.forEach(handler -> handler.collectSubmits(context)));

    private LevelRenderEvents() {
    }

    public interface CollectSubmits {
        void collectSubmits(LevelRenderContext context);
    }
}
