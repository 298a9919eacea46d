/*
 * Keeps a map for each class from logical column names to actual names; addColumnMappings merges
 * into that map, with later entries replacing earlier ones, and lookups fall back to the name
 * passed in.
 */
package com.fennora.core.database;

import java.util.HashMap;
import java.util.Map;

/**
 * T is the subclass type, so addColumnMappings can return it for chaining.
 */
public abstract class ColumnMapper<T extends ColumnMapper> {
	
	private final Map<Class<?>, Map<String, String>> columnMap = new HashMap<Class<?>, Map<String, String>>();
	
	protected ColumnMapper() {}

	@SuppressWarnings("unchecked")
    public T addColumnMappings(Class<?> clazz, Map<String, String> mappings) {
		ensureColumnNameMapForClass(clazz).putAll(mappings);
		return (T) this;
	}

	public String getActualColumnName(String columnName) {
		// Passing no class skips every mapping, so this returns the name unchanged.
		return getActualColumnName(null, columnName);
	}

	public String getActualColumnName(Class<?> clazz, String columnName) {
		String retval = columnName;
		if (clazz != null) {
			Map<String, String> mappings = columnMap.get(clazz);
			if (mappings != null) {
				String mappedName = mappings.get(columnName);
				if (mappedName != null) {
					retval = mappedName;
				}
			}
		}
		return retval;
	}
	
    private Map<String, String> ensureColumnNameMapForClass(Class<?> clazz) {
		Map<String, String> map = columnMap.get(clazz);
		if (map == null) {
			map = new HashMap<String, String>();
			columnMap.put(clazz, map);
		}
		return map;
	}
}
