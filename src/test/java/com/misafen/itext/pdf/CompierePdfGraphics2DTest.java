package com.misafen.itext.pdf;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Document;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompierePdfGraphics2DTest
{
	@TempDir
	File dir;

	@Test
	void contentByteOpensWriterOnFileAndNullForMissingFolder()
	{
		File file = new File(dir, "consolidated.pdf");
		assertNotNull(CompierePdfGraphics2D.getContentByte(CompierePdfGraphics2D.createDocument(), file));
		assertTrue(file.exists());

		Document document = CompierePdfGraphics2D.createDocument();
		assertNull(CompierePdfGraphics2D.getContentByte(document, new File(dir, "missing/consolidated.pdf")));
	}

	@Test
	void printFreeMemoryStartsWithPrefix()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			CompierePdfGraphics2D.printFreeMemory("memory:");
		}
		finally
		{
			System.setOut(console);
		}
		assertTrue(out.toString().startsWith("memory:"), out.toString());
	}
}
