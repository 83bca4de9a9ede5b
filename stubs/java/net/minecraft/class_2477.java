/*
 * The first call reads every file and later calls reuse that map; nothing here reloads it, whereas
 * the game installs a new language whenever its resources reload.
 */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft 1.21.1's class_2477 (the language): every assets/NAMESPACE/lang/en_us.json
 * on the classpath, read as the game reads its resource packs. A missing key reads as itself.
 */
public final class class_2477 {
	private static class_2477 instance;
	private final Map<String, String> translations = new HashMap<>();

	public static synchronized class_2477 method_10517() {
		if (instance == null) {
			instance = new class_2477();
			instance.load();
		}
		return instance;
	}

	public String method_48307(String key) {
		return this.translations.getOrDefault(key, key);
	}

	private void load() {
		try {
			for (URL url : Collections.list(class_2477.class.getClassLoader().getResources("assets"))) {
				URI uri = url.toURI();
				Path assets = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("assets") : Path.of(uri);
				try (Stream<Path> namespaces = Files.list(assets)) {
					for (Path lang : namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
						try (Reader reader = Files.newBufferedReader(lang)) {
							this.translations.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}
}
