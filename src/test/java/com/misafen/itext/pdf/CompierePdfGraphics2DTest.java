/*
 * Exercises CompierePdfGraphics2D's static helpers against real files in a JUnit temporary folder.
 * It opens a PDF writer with getContentByte, runs writePDF both in this JVM and in a child JVM
 * that starts at main, and captures printFreeMemory's console output. The child run checks what is
 * left on disk after a JVM exits. The /proc/self/fd scan checks that writePDF left no descriptor
 * open on the report file.
 */
package com.misafen.itext.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.lowagie.text.Document;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.compiere.print.layout.LayoutEngine;
import org.compiere.process.ProcessInfo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompierePdfGraphics2DTest
{
	/**
	 * JUnit creates this folder fresh for the test and deletes it afterwards, so output files
	 * never collide across tests or runs.
	 */
	@TempDir
	File dir;

	@Test
	void contentByteOpensWriterOnFileAndNullForMissingFolder()
	{
		File file = new File(dir, "consolidated.pdf");
		assertNotNull(CompierePdfGraphics2D.getContentByte(CompierePdfGraphics2D.createDocument(), file));
		assertTrue(file.exists());

		Document document = CompierePdfGraphics2D.createDocument();
		// A missing parent folder gives null rather than an exception, so callers must check the
		// result before drawing.
		assertNull(CompierePdfGraphics2D.getContentByte(document, new File(dir, "missing/consolidated.pdf")));
	}

	/** Writes a one-page report to the file named in args[0], as the child JVM of the test below */
	public static void main(String[] args)
	{
		writePDF(new File(args[0]));
	}

	private static void writePDF(File file)
	{
		//	the job stops at get, as the README says: the font name is hidden
		assertThrows(NullPointerException.class,
			() -> CompierePdfGraphics2D.writePDF(file, 1, new LayoutEngine("report", 1), new ProcessInfo()));
	}

	@Test
	void writePDFClosesAndKeepsTheCallersFile() throws Exception
	{
		File file = new File(dir, "report.pdf");
		writePDF(file);
		File fds = new File("/proc/self/fd");
		// Where the platform has no procfs, this marks the test as skipped rather than failed.
		assumeTrue(fds.isDirectory());
		// Each entry is a link to an open target, and the canonical path follows that link, so a
		// match means the report file is still held open.
		for (File fd : fds.listFiles())
			assertNotEquals(file.getCanonicalFile(), fd.getCanonicalFile());

		// The child uses this JVM's java binary and class path and starts at main with the same
		// file path; discarding its merged output leaves no pipe that could fill up and block it.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), getClass().getName(), file.getPath())
			.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// The exit code is 0 only if main returned normally; a failed assertThrows propagates out
		// of main and makes the exit code non-zero.
		assertEquals(0, child.waitFor());
		assertTrue(file.exists(), "deleted when the JVM exits");

		//	with no file and no process info it goes on to the temp file, whose folder key is hidden
		assertThrows(IllegalArgumentException.class,
			() -> CompierePdfGraphics2D.writePDF(null, 1, new LayoutEngine("report", 1), null));
	}

	@Test
	void printFreeMemoryStartsWithPrefix()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush pushes each print into the buffer, so the output is complete before it is
		// read.
		System.setOut(new PrintStream(out, true));
		try
		{
			CompierePdfGraphics2D.printFreeMemory("memory:");
		}
		finally
		{
			// Restoring in finally keeps a throwing call from leaving later tests writing into the
			// buffer.
			System.setOut(console);
		}
		assertTrue(out.toString().startsWith("memory:"), out.toString());
	}
}
