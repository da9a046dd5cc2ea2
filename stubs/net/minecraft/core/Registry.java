// Host stand-in: see README.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    /**
     * Host side: adds a value under its id.
     */
    public void register(Identifier id, T value) {
        entries.put(id, value);
    }

    public Set<Identifier> keySet() {
        return entries.keySet();
    }

    public T getValue(Identifier id) {
        return entries.get(id);
    }

    public Holder<T> getOrThrow(ResourceKey<T> key) {
        T value = entries.get(key.identifier());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.identifier());
        }
        return Holder.direct(value);
    }
}
