/*
 * Stand-in for the host framework's report engine: lays the report out in a LayoutEngine
 * and writes its PDF through CompierePdfGraphics2D.
 */
package org.compiere.print;

import com.misafen.itext.pdf.CompierePdfGraphics2D;

import java.io.File;
import java.io.FileOutputStream;
import java.util.logging.Level;

import org.compiere.framework.PrintInfo;
import org.compiere.framework.Query;
import org.compiere.print.layout.LayoutEngine;
import org.compiere.util.CLogger;
import org.compiere.util.Ctx;

public class ReportEngine
{
	private static CLogger log = CLogger.getCLogger(ReportEngine.class);

	private final PrintInfo info;

	/**
	 * This stub ignores ctx, format and query, unlike the framework's engine, which builds its
	 * report from them.
	 */
	public ReportEngine(Ctx ctx, MPrintFormat format, Query query, PrintInfo info)
	{
		this.info = info;
	}

	/**
	 *  Write the report as PDF
	 *  @return the file, or null when it can't be written
	 */
	public File getPDF(File file)
	{
		LayoutEngine layout = new LayoutEngine(info.getName(), 1);
		try (FileOutputStream out = new FileOutputStream(file))
		{
			CompierePdfGraphics2D.writePDF(out, layout, null);
			return file;
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, "PDF " + file, e);
			return null;
		}
	}
}   //  ReportEngine
