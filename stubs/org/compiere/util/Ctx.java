/*
 * Stand-in for the host framework's context: holds the role, client and organization.
 */
package org.compiere.util;

public class Ctx
{
	private int AD_Role_ID;
	private int AD_Client_ID;
	private int AD_Org_ID;

	public void setAD_Role_ID(int AD_Role_ID)
	{
		this.AD_Role_ID = AD_Role_ID;
	}

	public void setAD_Client_ID(int AD_Client_ID)
	{
		this.AD_Client_ID = AD_Client_ID;
	}

	public void setAD_Org_ID(int AD_Org_ID)
	{
		this.AD_Org_ID = AD_Org_ID;
	}
}   //  Ctx
