/*
 * Stand-in for the host framework's process information: the user and the files a process wrote.
 */
package org.compiere.process;

import java.util.ArrayList;

public class ProcessInfo
{
	private int AD_User_ID;
	private ArrayList<String> files;

	public int getAD_User_ID()
	{
		return AD_User_ID;
	}

	public void setFiles(ArrayList<String> files)
	{
		this.files = files;
	}
}   //  ProcessInfo
