/*
 * Stand-in for the host framework's paper: java.awt.print.Paper (Letter), sizes in points.
 */
package org.compiere.print;

import java.awt.print.Paper;

public class CPaper extends Paper
{
	/**
	 * This stub ignores orientationCorrected, while the framework's CPaper swaps the sides for
	 * landscape.
	 */
	public double getWidth(boolean orientationCorrected)
	{
		return getWidth();
	}

	public double getHeight(boolean orientationCorrected)
	{
		return getHeight();
	}
}   //  CPaper
