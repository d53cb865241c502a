/*
 * Stand-in for the host framework's report query.
 */
package org.compiere.framework;

public class Query
{
	private final String tableName;

	public Query(String tableName)
	{
		this.tableName = tableName;
	}
}   //  Query
