/*
 * Stand-in for the host framework's print format of a table.
 */
package org.compiere.print;

import org.compiere.util.Ctx;

public class MPrintFormat
{
	private final Ctx ctx;
	private final int AD_Table_ID;

	private MPrintFormat(Ctx ctx, int AD_Table_ID)
	{
		this.ctx = ctx;
		this.AD_Table_ID = AD_Table_ID;
	}

	/**
	 * This stub only wraps its arguments, while the framework's version builds and saves a format.
	 */
	public static MPrintFormat createFromTable(Ctx ctx, int AD_Table_ID)
	{
		return new MPrintFormat(ctx, AD_Table_ID);
	}
}   //  MPrintFormat
