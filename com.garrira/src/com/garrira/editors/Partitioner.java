/*
 * Runs Scanner over the whole text and rebuilds a list of regions that covers it end to end with
 * no gaps or overlaps. Each edit replaces the list in one step. All regions have the default
 * content type. computePartitioning clips these regions to the requested range, and getPartition
 * returns the last one that starts at or before an offset.
 */
package com.garrira.editors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TypedRegion;

import sampl.parser.IdentifierTable;

/**
 * Splits an AMPL document into statements and the whitespace and comments between them. A
 * statement left open at the end of the text takes the gap before it. The whole text is parsed
 * again after each change.
 */
public class Partitioner implements IDocumentPartitioner {

	private final IdentifierTable identifierTable;
	private IDocument document;
	/**
	 * Never empty after parse, even for an empty document, which getPartition relies on.
	 */
	private List<ITypedRegion> partitions = new ArrayList<ITypedRegion>();

	public Partitioner(IdentifierTable identifierTable) {
		this.identifierTable = identifierTable;
	}

	public IDocument getDocument() {
		return document;
	}

	@Override
	public void connect(IDocument document) {
		this.document = document;
		parse();
	}

	@Override
	public void disconnect() {
		document = null;
	}

	@Override
	public void documentAboutToBeChanged(DocumentEvent event) {
	}

	@Override
	public boolean documentChanged(DocumentEvent event) {
		parse();
		return true;
	}

	@Override
	public String[] getLegalContentTypes() {
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE };
	}

	@Override
	public String getContentType(int offset) {
		return IDocument.DEFAULT_CONTENT_TYPE;
	}

	@Override
	public ITypedRegion[] computePartitioning(int offset, int length) {
		List<ITypedRegion> result = new ArrayList<ITypedRegion>();
		for (ITypedRegion p : partitions) {
			// Each partition is clipped to the range. For example, partitions [0,5) and [5,12)
			// with offset 3 and length 4 give [3,5) and [5,7).
			int start = Math.max(offset, p.getOffset());
			int end = Math.min(offset + length, p.getOffset() + p.getLength());
			if (start < end)
				result.add(new TypedRegion(start, end - start, p.getType()));
		}
		// A zero-length range overlaps nothing, so the partition holding the offset is returned
		// instead.
		if (result.isEmpty())
			result.add(getPartition(offset));
		return result.toArray(new ITypedRegion[result.size()]);
	}

	@Override
	public ITypedRegion getPartition(int offset) {
		// Partitions are in offset order, so the last one starting at or before the offset holds
		// it; an offset past the end gets the final one.
		ITypedRegion partition = partitions.get(0);
		for (ITypedRegion p : partitions)
			if (p.getOffset() <= offset)
				partition = p;
		return partition;
	}

	private void parse() {
		String text = document.get();
		List<ITypedRegion> list = new ArrayList<ITypedRegion>();
		Scanner s = new Scanner(text, 0, text.length());
		// Set only by "data;" and cleared by any later model or data statement; while set, every
		// statement runs to its semicolon whatever its first word.
		boolean data = false;
		for (int gap = 0;;) {
			int t = s.nextSignificant();
			int stmt = s.start;
			if (t == Scanner.EOF) {
				// A trailing gap is kept only when it is not empty, except that an empty or blank
				// document still gets one region covering it.
				if (stmt > gap || list.isEmpty())
					add(list, gap, stmt);
				break;
			}
			String word = s.token();
			int end;
			// A lone semicolon is a statement of its own.
			if (word.equals(";")) {
				end = s.pos;
			} else if (word.equals("model") || word.equals("data")) {
				// The token after model or data is a file name or a semicolon. For "model
				// dir/a.mod;" the loop below runs from "dir" up to the semicolon, so the statement
				// is "model dir/a.mod" and the semicolon is taken alone on the next pass.
				t = s.nextSignificant();
				data = word.equals("data") && s.token().equals(";");
				end = s.pos;
				if (t == Scanner.EOF)
					end = -1;
				else if (!s.token().equals(";"))
					for (end = s.start; end < text.length() && !Character.isWhitespace(text.charAt(end))
							&& text.charAt(end) != ';';)
						end++;
			} else if (data || identifierTable.isStatement(word)
					&& (!identifierTable.isDeclaration(word) || (t = s.nextSignificant()) == Scanner.NAME)) {
				end = statementEnd(s, t);
			} else {
				// An error: the statement ends before its semicolon, which stands alone.
				end = statementEnd(s, t);
				// The guard leaves -1 intact, so a statement left open still reaches the branch
				// below.
				if (end > 0)
					end--;
			}
			if (end < 0) {
				// The rest of the text, from the gap on, becomes one region, and scanning stops
				// because nothing remains.
				add(list, gap, text.length());
				break;
			}
			if (stmt > gap)
				add(list, gap, stmt);
			add(list, stmt, end);
			// Resetting the scanner to the statement's end is needed because it may have stopped
			// short (a file name) or gone past the semicolon (the error branch).
			gap = s.pos = end;
		}
		partitions = list;
	}

	/**
	 * Returns the end of the semicolon that closes the statement, or -1 when the text ends first.
	 */
	private static int statementEnd(Scanner s, int t) {
		// Only OTHER tokens are counted, so braces and semicolons inside strings or comments are
		// ignored. Stopping at depth zero or below keeps a stray "}" from hiding the end.
		for (int depth = 0; t != Scanner.EOF; t = s.next()) {
			String token = s.token();
			if (t != Scanner.OTHER)
				continue;
			if (token.equals("{"))
				depth++;
			else if (token.equals("}"))
				depth--;
			else if (token.equals(";") && depth <= 0)
				return s.pos;
		}
		return -1;
	}

	/**
	 * Every region gets the default content type, matching getLegalContentTypes.
	 */
	private static void add(List<ITypedRegion> list, int start, int end) {
		list.add(new TypedRegion(start, end - start, IDocument.DEFAULT_CONTENT_TYPE));
	}
}
