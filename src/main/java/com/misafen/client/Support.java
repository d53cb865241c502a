package com.misafen.client;

/**
 *	Support state shared with the PDF writer.
 */
public class Support
{
	/** Read and incremented by CompierePdfGraphics2D */
	public static int Y;
}   //  Support
