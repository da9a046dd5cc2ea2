// Host stand-in, not the real class: see README.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
