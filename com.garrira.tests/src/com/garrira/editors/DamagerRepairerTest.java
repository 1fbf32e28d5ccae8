/*
 * Runs AMPL syntax colouring over a whole document and compares the style ranges it produces with
 * expectations. parse takes text with @ marks around each expected styled range, strips the marks
 * and colours the plain text. It then puts @ back around each range produced and requires the
 * result to equal the input. parseAndCheckHighlighting instead walks the ranges in order, matching
 * listed substrings and their expected foreground colours. Each call builds a new ColorManager,
 * TextAttributes and DamagerRepairer.
 */
package com.garrira.editors;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.TypedRegion;
import org.eclipse.swt.custom.StyleRange;
import org.junit.Ignore;
import org.junit.Test;

import sampl.parser.IdentifierTable;

public class DamagerRepairerTest {

	private void parse(String text, String... moreLines) {
		// Extra arguments are joined with newlines, one line each.
		for (String line : moreLines)
			text += '\n' + line;
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// @ is only markup, so test text cannot contain a literal @.
			if (c != '@')
				sb.append(c);
		}

		ColorManager colorMgr = new ColorManager();
		TextAttributes attrs = new TextAttributes(colorMgr);
		DamagerRepairer dr = new DamagerRepairer(new IdentifierTable(true), attrs);

		Document doc = new Document(sb.toString());
		TextPresentation presentation = new TextPresentation();
		// One default-type region spans the whole document, so it is coloured in a single pass.
		ITypedRegion region = new TypedRegion(0, doc.getLength(), IDocument.DEFAULT_CONTENT_TYPE);
		dr.setDocument(doc);
		dr.createPresentation(presentation, region);

		sb.setLength(0);
		int end = 0;
		// Ranges come in document order; the plain gap before each range is copied, then the range
		// is wrapped in @. For example, "x #c" with one range at offset 2, length 2, becomes "x
		// @#c@".
		for (@SuppressWarnings("unchecked")
		Iterator<StyleRange> i = presentation.getAllStyleRangeIterator(); i.hasNext();) {
			StyleRange range = i.next();
			try {
				sb.append(doc.get(end, range.start - end));
				sb.append('@');
				// end moves past the last range, so the next gap starts there.
				end = range.start + range.length;
				sb.append(doc.get(range.start, range.length));
				sb.append('@');
			} catch (BadLocationException e) {
				throw new RuntimeException(e);
			}
		}
		try {
			// Copies the text after the last range.
			sb.append(doc.get(end, doc.getLength() - end));
		} catch (BadLocationException e) {
			throw new RuntimeException(e);
		}
		// A missing, extra or shifted range moves the @ marks, so the strings differ.
		assertEquals(text, sb.toString());
	}

	private void parseAndCheckHighlighting(String text, String[] substrings, TextAttribute[] textattributes) {
		// Each expected substring needs exactly one expected attribute.
		assertEquals(substrings.length, textattributes.length);

		ColorManager colorMgr = new ColorManager();
		TextAttributes attrs = new TextAttributes(colorMgr);
		DamagerRepairer dr = new DamagerRepairer(new IdentifierTable(true), attrs);

		Document doc = new Document(text);
		TextPresentation presentation = new TextPresentation();
		ITypedRegion region = new TypedRegion(0, doc.getLength(), IDocument.DEFAULT_CONTENT_TYPE);
		dr.setDocument(doc);
		dr.createPresentation(presentation, region);

		@SuppressWarnings("unchecked")
		Iterator<StyleRange> i = presentation.getAllStyleRangeIterator();
		int whatString = 0;
		try {
			// Ranges whose text is not the next expected substring are skipped, so expected items
			// must appear in document order, with others allowed between them.
			while (i.hasNext() && whatString < substrings.length) {
				StyleRange range = i.next();
				String currentString = doc.get(range.start, range.length);
				if (currentString.equals(substrings[whatString])) {
					// Only the foreground colour is compared.
					assertEquals(textattributes[whatString].getForeground(), range.foreground);
					whatString++;
				}
			}
		} catch (BadLocationException e) {
			throw new RuntimeException(e);
		}
		// Fails unless every expected substring was found.
		assertEquals(substrings.length, whatString);
	}

	@Test
	public void testCommentCrossingBufferBoundary() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 42; i++) {
			// With the marks stripped, each line is a 49-character comment plus a newline, 50
			// characters; 42 lines make 2100 characters, and each comment must still come out as
			// exactly one range that stops before its newline.
			sb.append("@#234567890123456789012345678901234567890123456789@\n");
		}
		parse(sb.toString());
	}

	@Test
	public void testHighlightingParameter() {
		ColorManager colorMgr = new ColorManager();
		TextAttributes attrs = new TextAttributes(colorMgr);
		String toParse = "var xx; maximize w: xx; param x; var b;";

		// Only the first range whose text is param is checked; the var and maximize ranges are
		// skipped.
		parseAndCheckHighlighting(toParse, new String[] { "param" }, new TextAttribute[] { attrs.KEYWORD });
	}

	@Test
	public void testHighlightingComment() {
		ColorManager colorMgr = new ColorManager();
		TextAttributes attrs = new TextAttributes(colorMgr);
		String toParse = "param x;# This is a comment\nvar x;";

		parseAndCheckHighlighting(toParse, new String[] { "# This is a comment" },
				new TextAttribute[] { attrs.COMMENT });
	}

	@Test
	public void testSAMPLKeywords() {
		ColorManager colorMgr = new ColorManager();
		TextAttributes attrs = new TextAttributes(colorMgr);
		String toParse = "scenarioset x; tree thetree := twostage; probability param p;";

		// Each of these words must get its own range, coloured like plain text rather than as a
		// keyword.
		parseAndCheckHighlighting(toParse, new String[] { "scenarioset", "tree", "twostage", "probability" },
				new TextAttribute[] { attrs.DEFAULT, attrs.DEFAULT, attrs.DEFAULT, attrs.DEFAULT });
	}

	/**
	 * Would expect keyword colour for words inside a data section.
	 */
	@Ignore
	public void testDataKeywords() {
		ColorManager colorMgr = new ColorManager();
		TextAttributes attrs = new TextAttributes(colorMgr);
		String toParse = "data; param x (tr) : 1 2 3 := 54 54 54";

		parseAndCheckHighlighting(toParse, new String[] { "data", "param", "tr" },
				new TextAttribute[] { attrs.KEYWORD, attrs.KEYWORD, attrs.KEYWORD });
	}

}
