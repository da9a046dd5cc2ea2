// Host stand-in: see README.
package net.minecraft.resources;

import java.util.function.UnaryOperator;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Unchecked; the game throws on characters it does not allow.
        return new Identifier(namespace, path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    public Identifier withPath(UnaryOperator<String> pathOperator) {
        return new Identifier(namespace, pathOperator.apply(path));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
