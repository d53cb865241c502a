/*
 * Stand-in for the host framework's settings: reads Ini.properties from the class path on first use.
 */
package org.compiere.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Ini
{
	private static Properties properties;

	public static synchronized String getProperty(String key)
	{
		if (properties == null)
		{
			properties = new Properties();
			try (InputStream in = Ini.class.getResourceAsStream("/Ini.properties"))
			{
				if (in != null)
					properties.load(in);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return properties.getProperty(key);
	}
}   //  Ini
