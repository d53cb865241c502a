/*
 * Stand-in for the licence check. It always refuses: no key, setting or switch lets it pass.
 */
package com.misafen.client;

public class SysEnv
{
	public static SysEnv get(String name)
	{
		return new SysEnv();
	}

	/** The licence is never valid here */
	public boolean checkLicense()
	{
		return false;
	}
}   //  SysEnv
