/*
 * Tests how Partitioner splits a document into statement regions, on a fresh document and after
 * edits. Expected text marks each partition start with @. startParse strips the marks, connects a
 * partitioner to a new Document and registers it. check then rebuilds the text by writing @ before
 * each partition computed over the whole document. Partitions must be contiguous and must cover
 * the document exactly. Edit tests keep the partitioner connected, apply Document.replace, check
 * again against newly marked text, and disconnect at the end.
 */
package com.garrira.editors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPositionCategoryException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Position;
import org.junit.Test;

import sampl.parser.IdentifierTable;

public class PartitionerTest {

	private void check(Partitioner partitioner, String text, String... moreLines) {
		for (String line : moreLines)
			text += '\n' + line;
		// Reads from the partitioner's own document, so check also works after edits.
		IDocument doc = partitioner.getDocument();
		ITypedRegion[] partitions = partitioner.computePartitioning(0, doc.getLength());
		int end = 0;
		StringBuilder sb = new StringBuilder(text.length());
		for (ITypedRegion p : partitions) {
			// Every partition, including the first, begins with @; parse("@") therefore requires
			// one empty partition for an empty document.
			sb.append('@');
			// Each partition must start where the previous one ended: no gaps and no overlaps.
			assertEquals(end, p.getOffset());
			end = p.getOffset() + p.getLength();
			try {
				sb.append(doc.get(p.getOffset(), p.getLength()));
			} catch (BadLocationException e) {
				throw new RuntimeException(e);
			}
		}
		// The last partition must end at the document's end.
		assertEquals(end, doc.getLength());
		assertEquals(text, sb.toString());
	}

	private Partitioner startParse(String text, String... moreLines) {
		for (String line : moreLines)
			text += '\n' + line;
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c != '@')
				sb.append(c);
		}
		IdentifierTable identifierTable = new IdentifierTable(true);
		Partitioner partitioner = new Partitioner(identifierTable);
		String cleanText = sb.toString();
		Document document = new Document(cleanText);
		// Connecting attaches the partitioner; registering it makes the document pass later edits
		// to it, which the edit tests rely on.
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);
		// Compares against the marked input, so the initial partitioning is checked before any
		// edit.
		check(partitioner, text);
		return partitioner;
	}

	private void parse(String text, String... moreLines) {
		Partitioner partitioner = startParse(text, moreLines);
		partitioner.disconnect();
	}

	@Test
	public void testEmpty() {
		parse("@");
	}

	@Test
	public void testDecl() {
		parse("@var x;");
		parse("@param p = 42;");
		// A run of line comments forms its own partition, newlines included, while a block comment
		// inside a statement stays part of that statement.
		parse("@ # abc", "@var /* def */ x;@ # ghi", "# jkl");
	}

	@Test
	public void testStmt() {
		parse("@print 42;");
		parse("@for {i in 1..2};");
		// The newline between two statements becomes a partition of its own.
		parse("@print 42;@", "@option aaa bbb;");
		// The file name ends the model statement's partition, leaving the semicolon separate.
		parse("@model test.mod@;");
	}

	@Test
	public void testData() {
		// In data mode each statement is a partition, with each newline between statements a
		// partition of its own.
		parse("@data;@", "@param P := 1 42;@", "@param Q := 2 43;");
	}

	/**
	 * Back in model mode, oops is not a statement and splits from its semicolon.
	 */
	@Test
	public void testModelAfterData() {
		// In data mode a statement is all that stands before its semicolon; model; turns back.
		parse("@data;@", "@oops;@", "@model;@", "@oops@;");
	}

	@Test
	public void testError() {
		// A lone unknown word with no semicolon is a single partition.
		parse("@oops");
	}

	@Test
	public void testInsert() throws BadLocationException {
		Partitioner p = startParse("@var x;");
		// Offset 5 lies between x and the semicolon.
		p.getDocument().replace(5, 0, "1");
		check(p, "@var x1;");

		p.disconnect();
	}

	@Test
	public void testInsert2() throws BadLocationException {
		Partitioner p = startParse("@param p;@", "@param p;");
		// first line becomes first region
		p.getDocument().replace(0, 0, "param p1;\nparam p;\n");
		// Each inserted line becomes its own statement partition, with a newline partition between
		// each pair of lines.
		check(p, "@param p1;@", "@param p;@", "@param p;@", "@param p;");
		p.disconnect();
	}

	@Test
	public void testInsertMultiline() throws BadLocationException {
		Partitioner p = startParse("@");
		p.getDocument().replace(0, 0, "var x;\nvar y;");
		check(p, "@var x;@", "@var y;");
		p.disconnect();
	}

	@Test
	public void testInsertIntoKeyword() throws BadLocationException {
		Partitioner p = startParse("@var x;@", "@var y;");
		// Offset 2 splits var, leaving vaparam p and r x as unknown words, each split from its
		// semicolon, while the intact param p; stays whole.
		p.getDocument().replace(2, 0, "param p; param p;");
		check(p, "@vaparam p@;@ @param p;@r x@;@", "@var y;");

		p.disconnect();
	}

	@Test
	public void testShiftByInsert() throws BadLocationException {
		Partitioner p = startParse("@param p;@", "@var x;");

		// Offset 7 is just before the first semicolon; the following partitions must shift by one.
		p.getDocument().replace(7, 0, "1");
		check(p, "@param p1;@", "@var x;");

		p.disconnect();
	}

	@Test
	public void testTypeComment() throws BadLocationException {
		Partitioner p = startParse("@param p;");
		// A lone slash makes the statement unknown, so it splits from its semicolon.
		p.getDocument().replace(6, 0, "/");
		check(p, "@param /p@;");
		// The slash and star open a block comment with no end, so everything from the statement on
		// is one partition.
		p.getDocument().replace(7, 0, "*");
		check(p, "@param /*p;");

		p.disconnect();
	}

	@Test
	public void testDelete() throws BadLocationException {
		Partitioner p = startParse("@var x;");

		// Deleting all six characters leaves one empty partition.
		p.getDocument().replace(0, 6, "");
		check(p, "@");

		p.disconnect();
	}

	@Test
	public void testDataChange() throws BadLocationException {
		Partitioner p = startParse("@data;@", "@param P := 1 42;@", "@param Q := 2 43;");

		// "data;\n" spans offsets 0 to 5, so the 1 of "param P := 1 42;" is at 17; inserting at 18
		// makes 15 and leaves every boundary in place.
		p.getDocument().replace(18, 0, "5");
		check(p, "@data;@", "@param P := 15 42;@", "@param Q := 2 43;");

		p.disconnect();
	}

	@Test
	public void testModelStmt() throws BadLocationException {
		Partitioner p = startParse("@model a.");
		// Appends after "model a.", whose length is 8.
		p.getDocument().replace(8, 0, "b");
		check(p, "@model a.b");
		p.disconnect();
	}

	@Test
	public void testDataErrorRecovery() throws BadLocationException {
		Partitioner p = startParse("@data;@", "@param P := 'abc-';");
		// The quote at offset 17 goes, leaving an unmatched quote; the newline and the rest of the
		// line then form one partition.
		p.getDocument().replace(17, 1, "");
		check(p, "@data;@", "param P := abc-';");
		// The stray quote is now at offset 21, after "abc-"; removing it restores separate newline
		// and statement partitions.
		p.getDocument().replace(21, 1, "");
		check(p, "@data;@", "@param P := abc-;");
		p.disconnect();
	}

	@Test
	public void documentTest() throws BadLocationException, BadPositionCategoryException {
		// Checks Document position handling used by partitioning: removing one position leaves the
		// other, and moving a Position after it was added shows in getPositions.
		IDocument doc = new Document("abc");
		Position first = new Position(0, 1);
		doc.addPosition(first);
		Position second = new Position(0, 2);
		doc.addPosition(second);
		doc.removePosition(first);
		Position[] pos = doc.getPositions(IDocument.DEFAULT_CATEGORY);
		assertArrayEquals(new Position[] { second }, pos);
		second.setOffset(1);
		pos = doc.getPositions(IDocument.DEFAULT_CATEGORY);
		assertEquals(1, pos[0].offset);
	}

}
