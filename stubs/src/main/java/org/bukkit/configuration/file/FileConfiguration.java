// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values in nested maps, reached by dotted paths such as "Chat.Format.Symbol".
 */
public abstract class FileConfiguration {

	protected Map<Object, Object> map = new LinkedHashMap<Object, Object>();

	public Object get(String path) {
		Object o = map;
		for (String k : path.split("\\.")) {
			if (!(o instanceof Map))
				return null;
			o = ((Map<?, ?>) o).get(k);
		}
		return o;
	}

	/**
	 * A null value removes the path.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] ks = path.split("\\.");
		Map<Object, Object> m = map;
		for (int i = 0; i < ks.length - 1; i++) {
			Object o = m.get(ks[i]);
			if (!(o instanceof Map)) {
				if (value == null)
					return;
				o = new LinkedHashMap<Object, Object>();
				m.put(ks[i], o);
			}
			m = (Map<Object, Object>) o;
		}
		if (value == null)
			m.remove(ks[ks.length - 1]);
		else
			m.put(ks[ks.length - 1], value);
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public boolean getBoolean(String path) {
		Object o = get(path);
		return o instanceof Boolean && (Boolean) o;
	}

	public List<?> getList(String path) {
		Object o = get(path);
		return o instanceof List ? (List<?>) o : null;
	}

	public abstract String saveToString();

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
