/*
 * Stand-in for the host framework's report layout: one line of text a page, the title and the page number.
 */
package org.compiere.print.layout;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import org.compiere.print.CPaper;

public class LayoutEngine implements Pageable, Printable
{
	private final String title;
	private final int pages;
	private final CPaper paper = new CPaper();

	public LayoutEngine(String title, int pages)
	{
		this.title = title;
		this.pages = pages;
	}

	public CPaper getPaper()
	{
		return paper;
	}

	public PageFormat getPageFormat()
	{
		PageFormat pageFormat = new PageFormat();
		pageFormat.setPaper(paper);
		return pageFormat;
	}

	public int getNumberOfPages()
	{
		return pages;
	}

	public PageFormat getPageFormat(int pageIndex)
	{
		return getPageFormat();
	}

	public Printable getPrintable(int pageIndex)
	{
		return this;
	}

	/**
	 * This stub draws only the title and page number, unlike the framework's engine, which paints
	 * the laid-out report.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	{
		if (pageIndex >= pages)
			return NO_SUCH_PAGE;
		graphics.drawString(title + " " + (pageIndex + 1),
			(int)pageFormat.getImageableX(), (int)pageFormat.getImageableY() + 12);
		return PAGE_EXISTS;
	}
}   //  LayoutEngine
