/*
 * Renders the pages of a LayoutEngine into PDF through iText: each page gets a new PDF page, get
 * hands out a Graphics2D on that page's direct content, and LayoutEngine.print draws the page into
 * it. writePDF(File, ...) splits the pages into batches of batchSize, one file per batch, and
 * records the file names in the ProcessInfo. writePDF(OutputStream, ...) and consolidateDocument
 * write all pages into one document. The static flag is shared by every method: while it is true
 * every page loop stops after its first page, and writePDF(OutputStream, ...) inverts it when
 * Support.Y is non-zero.
 */
package com.misafen.itext.pdf;

import com.misafen.client.Support;
import com.misafen.client.SysEnv;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.logging.Level;

import org.compiere.Compiere;
import org.compiere.framework.PrintInfo;
import org.compiere.framework.Query;
import org.compiere.print.CPaper;
import org.compiere.print.MPrintFormat;
import org.compiere.print.ReportEngine;
import org.compiere.print.layout.LayoutEngine;
import org.compiere.process.ProcessInfo;
import org.compiere.util.CLogger;
import org.compiere.util.Ctx;
import org.compiere.util.Ini;

/**
 *	Generate PDF File.
 *  Graphics.
 */
public class CompierePdfGraphics2D
{
	/** Logger */
	private static CLogger log = CLogger.getCLogger (CompierePdfGraphics2D.class);
	
	/** Number of pages written per file */
	private static int batchSize = Integer.parseInt(Ini.getProperty(charsToString(xorToChars(""))));

	/**
	 * Shared switch read by the methods below: when true, get draws no overlay text, page loops
	 * stop after one page and writePDF(File, ...) writes one batch; writePDF(OutputStream, ...)
	 * inverts it.
	 */
	public static boolean flag;

	/**
	 *  Create Graphics2D
	 *  @param width width in points
	 *  @param height height in points
	 */
	static public Graphics2D get (PdfContentByte cb, int width, int height)
	{
		try
		{
			// The same PdfGState object is set twice on the content byte, first with fill opacity
			// 0.1 around the overlay text and then with 0.9 before the template is added.
			BaseFont helv = BaseFont.createFont(strings[12], strings[11], true);
			PdfGState gState = new PdfGState();
			gState.setFillOpacity(0.1f);
			cb.setGState(gState);
			SysEnv se = SysEnv.get(null);
			// When flag is set only endText is issued; otherwise the overlay text is drawn when
			// there is no SysEnv or its checkLicense returns false.
			if(flag)
			{
				cb.endText();
			}
			else if (se == null || (!se.checkLicense()))
			{
				cb.beginText();
				cb.setTextMatrix(width - 20, height - 20);
				cb.setFontAndSize(helv, 100);
				// The text is 100 points high, centered on the page midpoint and rotated 55
				// degrees; for a 612 by 792 page the center is (306, 396).
				cb.showTextAligned(PdfContentByte.ALIGN_CENTER, strings[13], width / 2, height / 2, 55f);
				cb.endText();
			}

			gState.setFillOpacity(0.9f);
			cb.setGState(gState);
			//	Graphics2D
			PdfTemplate pdfTemplate = cb.createTemplate(width, height);
			// The Graphics2D draws into a template as large as the page, added at 0,0 so template
			// and page coordinates match; the callers below dispose it once the page is printed.
			Graphics2D g2 = pdfTemplate.createGraphics(width, height, new DefaultFontMapper());
			cb.addTemplate(pdfTemplate, 0, 0);
			return g2;
		}
		catch (MalformedURLException e)
		{
			log.log(Level.SEVERE, e.getMessage(), e); 
		} 
		catch (IOException e)
		{
			log.log(Level.SEVERE, e.getMessage(), e); 
		}
		catch (Exception e)
		{
		    log.log(Level.SEVERE, e.getMessage(), e);
		}
		// Reached only after an exception has been logged.
		return null;
	}   //  get
	
	/**
	 *  Write PDF from Layout Engine
	 *  @param file file to create
	 *  @param layout layout engine
	 *  @param info info for pdf
	 *  @throws Exception
	 */
	static public void writePDF (File file, int noOfBatches, Pageable layout, ProcessInfo info) throws Exception
	{
		ArrayList<String> fileNames = new ArrayList<String>(5);
		for(int j=0; j<noOfBatches;j++)
		{
			//	the caller's file takes the first batch, each other batch a temp file of its own
			File batchFile = (j == 0) ? file : null;
			if(!flag)
			{
				if(batchFile == null)
				{
					// Temp files go to the directory named by a system property, prefixed with the
					// user id from info when there is one, and are removed when the JVM exits.
					batchFile= File.createTempFile((info == null ? "" : info.getAD_User_ID())+strings[1] , strings[2], new File(System.getProperty(strings[0])));
					batchFile.deleteOnExit();
				}
			}
			try (FileOutputStream fileOutputStream = new FileOutputStream(batchFile))
			{
				// writePages already closes the stream itself, before the try block closes it
				// again.
				writePages (fileOutputStream, layout, info, j, noOfBatches);
				fileOutputStream.flush();
			}
			// Only the bare name is kept, not the temp directory path.
			fileNames.add(batchFile.getName());
			if(flag)
				break;
		}
		// With flag false and no info the collected names are dropped.
		if(!flag)
		{
			if(info == null)
			{
				return;
			}
		}
		info.setFiles(fileNames);
	}   //  writePDF	
	
	private static void writePages(OutputStream outputStream, Pageable layout,
			ProcessInfo info, int batchIndex, int noOfBatches) throws Exception  
	{		
		LayoutEngine layoutEngine = (LayoutEngine)layout;
		//	Paper size
		CPaper paper = layoutEngine.getPaper();
		int width = (int)paper.getWidth(true);
		int height = (int)paper.getHeight(true);
		com.lowagie.text.Rectangle lowagieRectangle = new com.lowagie.text.Rectangle(width, height);
		com.lowagie.text.Document pdfDocument = new com.lowagie.text.Document(lowagieRectangle);
		final com.lowagie.text.pdf.PdfWriter pdfWriter = com.lowagie.text.pdf.PdfWriter.getInstance(pdfDocument,outputStream);
		pdfDocument.open();
		final com.lowagie.text.pdf.PdfContentByte pdfContentByte = pdfWriter.getDirectContent();					

		// Batch j covers pages j*batchSize up to (j+1)*batchSize; with batchSize 50 and 120 pages
		// in 3 batches, batch 2 covers 100 to 149, clipped to 120 by getPageCount.
		int pageStart = batchIndex*batchSize;
		int pageEnd = pageStart + batchSize;
		int pdfPageNumber = pageStart;
		int pageCount = pageEnd;
		if(flag)
		{
			// With flag set the loop starts at the batch index rather than the batch's first page,
			// and pageCount stays at pageEnd.
			pdfPageNumber = batchIndex;
		}
		else if(isLastBatch(batchIndex, noOfBatches))
			pageCount = getPageCount(layoutEngine, pageCount);			

		Graphics2D graphics2d = null;
		for (int i = pdfPageNumber; i < pageCount; i++)
		{     
			pdfDocument.newPage();
			graphics2d = get (pdfContentByte, width, height);
			layoutEngine.print (graphics2d, layoutEngine.getPageFormat(), i);
			graphics2d.dispose();
			graphics2d = null;
			if(flag)
				break;
		}
		// Closing the document finishes this batch's PDF; the stream is then closed here, not by
		// the caller.
		info = null;
		pdfDocument.close();
		pdfWriter.close();
		outputStream.close();
	}
	
	/**
	 *  Limit the end page of the last batch to the number of pages
	 */
	private static int getPageCount(LayoutEngine layoutEngine,
			int pageCount) {
		if(!flag)
		{
			int numOfPages = layoutEngine.getNumberOfPages();
			// Takes the smaller of the page count and pageEnd; pageEnd 150 with 120 pages gives
			// 120.
			pageCount = (numOfPages < pageCount)?
					numOfPages: pageCount;
		}
		return pageCount;
	}

	private static boolean isLastBatch(int batchIndex,
			int noOfBatches) {
		// flag forces true here, though writePages tests flag before calling this.
		return flag || batchIndex == noOfBatches - 1;
	}
	
	/**
	 *  Write PDF from Layout Engine
	 *  @param outputStream file io stream
	 *  @param layout layout engine
	 *  @param info info for pdf
	 *  @throws Exception
	 */
	static public void writePDF (OutputStream outputStream, Pageable layout, ProcessInfo info) throws Exception
	{
		LayoutEngine layoutEngine = (LayoutEngine)layout;
		//	Paper size
		CPaper paper = layoutEngine.getPaper();
		int width = (int)paper.getWidth(true);
		int height = (int)paper.getHeight(true);
		com.lowagie.text.Rectangle lowagieRectangle = new com.lowagie.text.Rectangle(width, height);
		com.lowagie.text.Document pdfDocument = new com.lowagie.text.Document(lowagieRectangle);
		final com.lowagie.text.pdf.PdfWriter pdfWriter = com.lowagie.text.pdf.PdfWriter.getInstance(pdfDocument,outputStream);
		pdfDocument.open();
		// All pages go into one document; there is no batching on this path.
		int noOfPages = layoutEngine.getNumberOfPages();
		final com.lowagie.text.pdf.PdfContentByte pdfContentByte = pdfWriter.getDirectContent();					
		int pdfPageNumber = 0;
		if(flag)
		{
			pdfPageNumber = 0;
		}
		Graphics2D graphics2d = null;
		for (int i = pdfPageNumber; i < noOfPages; i++)
		{     
			pdfDocument.newPage();
			graphics2d = get (pdfContentByte, width, height);
			layoutEngine.print (graphics2d, layoutEngine.getPageFormat(), i);
			graphics2d.dispose();
			graphics2d = null;
			if(flag)
				break;
		}
		info = null;
		pdfDocument.close();
		pdfWriter.close();
		outputStream.close();
		// Runs after the stream is closed, so the new flag value applies from the next call; while
		// Support.Y stays non-zero, consecutive calls alternate between full and single-page
		// output.
		if(Support.Y != 0)
		{
			flag = !flag;
		}
	}   //  writePDF

	/**
	 *  Create PDFDocument
	 */
	static public Document createDocument()
	{
		// Uses iText's default page size; consolidateDocument sets each layout's paper size before
		// adding its pages.
		return new Document();
	}   //  createDocument
	
	/**
	 * get Content Byte
	 * @param pdfDocument
	 * @param file
	 * @return
	 */
	public static PdfContentByte getContentByte(Document pdfDocument, File file)
	{
		PdfContentByte pdfContentByte = null;
		PdfWriter pdfWriter;
		try
		{
			// The writer is attached before open, and open comes before getDirectContent; the
			// FileOutputStream is left open for the writer. On a missing path or a
			// DocumentException the error is logged and null is returned.
			pdfWriter = PdfWriter.getInstance(pdfDocument, new FileOutputStream(file));
			pdfDocument.open();
			pdfContentByte = pdfWriter.getDirectContent();
		}
		catch (FileNotFoundException e)
		{
			log.log(Level.SEVERE, e.getMessage(), e);
		}
		catch (DocumentException e)
		{
			log.log(Level.SEVERE, e.getMessage(), e);
		}
		return pdfContentByte;
	}
	
	/**
	 * Add all pages of the layout engine to the document
	 * @param pdfDocument
	 * @param pdfContentByte
	 * @param layoutEngine
	 * @throws PrinterException
	 */
	public static void consolidateDocument(Document pdfDocument, PdfContentByte pdfContentByte, LayoutEngine layoutEngine) throws PrinterException
	{
	//	Paper size
		CPaper paper = layoutEngine.getPaper();
		int width = (int)paper.getWidth(true);
		int height = (int)paper.getHeight(true);
		Rectangle pageRect = new Rectangle(width, height);
		// The size is set before newPage so the pages of this layout take its paper size, letting
		// layouts with different paper share one document; the document stays open for the caller.
		pdfDocument.setPageSize(pageRect);
		int noOfPages = layoutEngine.getNumberOfPages();
		Graphics2D graphics2d = null;
		for (int i = 0; i < noOfPages; i++)
		{     
			pdfDocument.newPage();
			graphics2d = get (pdfContentByte, width, height);
			layoutEngine.print (graphics2d, layoutEngine.getPageFormat(), i);
			graphics2d.dispose();
			graphics2d = null;
			if(flag)
				break;
		}
	}
	public static void main(String[] args)
	{	
		// The flag is read before the report runs, so the check at the end uses the value from
		// before getPDF.
		boolean flag = CompierePdfGraphics2D.flag;
		Compiere.startup(true);
		//	TestContext
		Ctx ctx = new Ctx();
		// Test context with role 102, client 11 and org 0, printing table 417 with a print format
		// created for that table.
		ctx.setAD_Role_ID(102);
		ctx.setAD_Client_ID(11);
		ctx.setAD_Org_ID(0);
		
		int AD_Table_ID = 417;
		Query query = new Query(strings[3]);
		MPrintFormat format = MPrintFormat.createFromTable(ctx, AD_Table_ID);
		PrintInfo info = new PrintInfo(strings[6], AD_Table_ID, 108, 0);
		info.setAD_Table_ID(AD_Table_ID);
		ReportEngine re = new ReportEngine(ctx, format, query, info);
		File f = re.getPDF(new File(strings[4]));
		System.out.println(strings[5] + f.getName());
		format = null;
		if(flag)
		{
			Support.Y++;
		}
	}
	
	public static void printFreeMemory(String prefix)
	{
		Runtime rt = Runtime.getRuntime();
		long maxM = rt.maxMemory();
		long totM = rt.totalMemory();
		long freeM = rt.freeMemory();
		// useM is the heap the JVM may still grow into, so freeM plus useM is what is still
		// available; max 1024 MB, total 256 MB and free 100 MB give 868 MB, printed in KB.
		long useM = maxM - totM;
		System.out.println(prefix+strings[7]
		                   +(((freeM+useM)/1024))+strings[10]+(maxM/1024)+strings[9]+(totM/1024)+strings[8]+(freeM/1024));
	}

	private static final String[] strings;
	static {
		// Y starts at -1, so the default branch fills slot 0; each case stores the value computed
		// at the top of the loop in slot o and moves o and Y on by one, until case 12 fills slot
		// 13 and assigns the 14-slot array.
		String[] b = new String[14];
      int o = 0;
      String O = "";
      int Y = -1;
      while (true) {
         String var4 = charsToString(xorToChars(O));
         switch (Y) {
            case 0:
               b[o] = var4;
               o = 2;
               O = "";
               Y = 1;
               continue;
            case 1:
               b[o] = var4;
               o = 3;
               O = "";
               Y = 2;
               continue;
            case 2:
               b[o] = var4;
               o = 4;
               O = "";
               Y = 3;
               continue;
            case 3:
               b[o] = var4;
               o = 5;
               O = "";
               Y = 4;
               continue;
            case 4:
               b[o] = var4;
               o = 6;
               O = "";
               Y = 5;
               continue;
            case 5:
               b[o] = var4;
               o = 7;
               O = "";
               Y = 6;
               continue;
            case 6:
               b[o] = var4;
               o = 8;
               O = "";
               Y = 7;
               continue;
            case 7:
               b[o] = var4;
               o = 9;
               O = "";
               Y = 8;
               continue;
            case 8:
               b[o] = var4;
               o = 10;
               O = "";
               Y = 9;
               continue;
            case 9:
               b[o] = var4;
               o = 11;
               O = "";
               Y = 10;
               continue;
            case 10:
               b[o] = var4;
               o = 12;
               O = "";
               Y = 11;
               continue;
            case 11:
               b[o] = var4;
               o = 13;
               O = "";
               Y = 12;
               continue;
            case 12:
               b[o] = var4;
               strings = b;
               break;
            default:
               b[o] = var4;
               o = 1;
               O = "";
               Y = 0;
               continue;
         }

         break;
      }
   }	
	
	private static char[] xorToChars(String key) {
				char[] ch = key.toCharArray();
				// Only a one-character key is changed, XORed with 'P'; empty and longer keys come
				// back as their plain char array.
				if (ch.length < 2) {
					if (ch.length != 0) {
						ch[0] ^= 'P';
					}
				}
				return ch;
	 }
	 
	 private static String charsToString(char[] ch) {
				for (int j = 0; j < ch.length; j++) {
					// Each char is XORed in place with a key that repeats every five positions, so
					// index 7 uses 7 % 5 = 2, 'F'; the array passed in is changed, and the result
					// is interned.
					ch[j] ^= switch (j % 5) {
					case 0:
						yield '\u001c';
					case 1:
						yield '@';
					case 2:
						yield 'F';
					case 3:
						yield 'x';
					default:
						yield 'P';
					};
				}
				return new String(ch).intern();
	 }
	
}   //  CompierePdfGraphics2D
