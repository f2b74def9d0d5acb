/*
 * One shared instance is made on the first getConfiguration call and answers each get straight
 * from the system properties, so a property set later is seen at once.
 */
package com.cymefen.app.common;

/**
 * Settings of this process, read from the Java system properties (-Dkey=value).
 */
public class Configuration {
	private static Configuration configuration;

	public static Configuration getConfiguration() {
		if (configuration == null) {
			configuration = new Configuration();
		}
		return configuration;
	}

	public String get(String key, String defaultValue) {
		// Nothing is cached: a missing key yields defaultValue on every call.
		return System.getProperty(key, defaultValue);
	}
}
