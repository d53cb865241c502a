/*
 * Stand-in for the host framework's print information: the report's name and what it prints.
 */
package org.compiere.framework;

public class PrintInfo
{
	private final String name;
	private int AD_Table_ID;
	private final int Record_ID;
	private final int C_BPartner_ID;

	public PrintInfo(String name, int AD_Table_ID, int Record_ID, int C_BPartner_ID)
	{
		this.name = name;
		this.AD_Table_ID = AD_Table_ID;
		this.Record_ID = Record_ID;
		this.C_BPartner_ID = C_BPartner_ID;
	}

	public String getName()
	{
		return name;
	}

	public void setAD_Table_ID(int AD_Table_ID)
	{
		this.AD_Table_ID = AD_Table_ID;
	}
}   //  PrintInfo
