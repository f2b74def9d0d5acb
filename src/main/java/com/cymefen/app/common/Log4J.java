/*
 * Sets up log4j once from properties built in code and hands out loggers; the loggers from
 * getLogger write through the Android-backed Logger, so the log4j settings made by init do not
 * reach them.
 */
package com.cymefen.app.common;

import java.io.ByteArrayInputStream;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * 
 * Logging System log4j
 *
 */
public class Log4J {
	
	/**
	 * Set only after configure succeeds, so a failed init leaves it false and the next call tries
	 * again.
	 */
	private static boolean configured = false;
	
	/**
	 * configures the logging system
	 */
	public static void init() {
		if (!configured) {
			try {
				// The file name comes from the log_file setting, falling back to app_server.log,
				// and is placed under log/.
				String logFile = Configuration.getConfiguration().get("log_file", "app_server.log");
				final String DEFAULT_PROPERTIES = "" +
						"log4j.rootLogger=DEBUG, Console, File\n" +
						"log4j.appender.Console=org.apache.log4j.ConsoleAppender\n" +
						"log4j.appender.Console.layout=org.apache.log4j.PatternLayout\n" +
						"log4j.appender.Console.layout.ConversionPattern=%d{yyyy-MM-dd HH:mm:ss} %-5p [%-10.10t] %-25.40c{1}(%-4.6L) %X{context}- %m%n\n" +  
						"log4j.appender.File=org.apache.log4j.DailyRollingFileAppender\n" +
						"log4j.appender.File.File=log/" + logFile + "\n" +
						"log4j.appender.File.layout=org.apache.log4j.PatternLayout\n" +
						"log4j.appender.File.layout.ConversionPattern=%d{yyyy-MM-dd HH:mm:ss} %-5p [%-10.10t] %-25.40c{1}(%4.6L) %X{context}- %m%n\n";
				Properties props = new Properties();
				props.load(new ByteArrayInputStream(DEFAULT_PROPERTIES.getBytes()));
				
				PropertyConfigurator.configure(props);
				configured = true;
			} catch (Exception ioe) {
				System.err.println("error on logger:  because " + ioe.getMessage());
			}
		}
	}

	/**
	 * retrieve a logger
	 * @param clazz you get also correct messages for the class in other classes called from there
	 */
	public static Logger getLogger(Class<?> clazz) {
		// Each call builds a new Logger; none is cached.
		return new Logger(clazz);
	}	
}
