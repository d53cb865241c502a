/*
 * Stand-in for the host framework's start-up: there is no server or database to start here.
 */
package org.compiere;

public class Compiere
{
	/**
	 * This stub does nothing, while the framework's startup prepares its environment.
	 */
	public static void startup(boolean isClient)
	{
	}
}   //  Compiere
