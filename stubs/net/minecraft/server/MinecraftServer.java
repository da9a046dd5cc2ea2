// Host stand-in: see README.
package net.minecraft.server;

import java.util.concurrent.CompletableFuture;

public class MinecraftServer {
    /**
     * Runs the task on the calling thread, which stands in for the server thread; the future
     * completes exceptionally when the task throws.
     */
    public CompletableFuture<Void> submit(Runnable task) {
        return CompletableFuture.runAsync(task, Runnable::run);
    }
}
