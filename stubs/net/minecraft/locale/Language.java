// Host stand-in: see README.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The translations the host loaded: the game's own, then each mod's lang file.
 */
public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>(Map.of("gui.cancel", "Cancel"));

    private Language() {
    }

    public static void load(InputStream json) {
        TRANSLATIONS.putAll(new Gson().fromJson(new InputStreamReader(json, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
    }

    /**
     * An unknown key stands for itself.
     */
    public static String getOrDefault(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
