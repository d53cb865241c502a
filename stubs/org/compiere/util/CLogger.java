/*
 * Stand-in for the host framework's logger: a java.util.logging.Logger whose records reach the console.
 */
package org.compiere.util;

import java.util.logging.LogManager;
import java.util.logging.Logger;

public class CLogger extends Logger
{
	private CLogger(String name)
	{
		super(name, null);
	}

	public static synchronized CLogger getCLogger(Class<?> clazz)
	{
		LogManager manager = LogManager.getLogManager();
		Logger logger = manager.getLogger(clazz.getName());
		if (logger instanceof CLogger)
			return (CLogger)logger;
		CLogger cLogger = new CLogger(clazz.getName());
		manager.addLogger(cLogger);	//	parent is the root logger and its console handler
		return cLogger;
	}
}   //  CLogger
