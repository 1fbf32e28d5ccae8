/*
 * Scans between an offset and an exclusive end in the same string. Each next call sets start to
 * the token's first character and pos just past its last, so token() is their substring.
 * Partitioner rewrites pos to restart scanning elsewhere.
 */
package com.garrira.editors;

/**
 * Splits AMPL text into tokens: whitespace, comments, names and numbers, quoted strings, and
 * single punctuation characters. A comment or string left open runs to the end.
 */
class Scanner {

	static final int EOF = 0, WHITESPACE = 1, COMMENT = 2, NAME = 3, STRING = 4, OTHER = 5;

	private final String text;
	private final int end;
	int start;
	int pos;

	Scanner(String text, int offset, int end) {
		this.text = text;
		this.pos = offset;
		this.end = end;
	}

	int next() {
		// start is set even at EOF, so an EOF token is empty and start marks where the text
		// stopped.
		start = pos;
		if (pos >= end)
			return EOF;
		char c = text.charAt(pos++);
		if (Character.isWhitespace(c)) {
			while (pos < end && Character.isWhitespace(text.charAt(pos)))
				pos++;
			return WHITESPACE;
		}
		if (c == '#')
			return skipTo(text.indexOf('\n', pos), 0, COMMENT);
		if (c == '/' && pos < end && text.charAt(pos) == '*')
			return skipTo(text.indexOf("*/", pos + 1), 2, COMMENT);
		if (c == '\'' || c == '"')
			return skipTo(text.indexOf(c, pos), 1, STRING);
		if (!Character.isLetterOrDigit(c) && c != '_')
			return OTHER;
		// Dots and digits join names, so "a.mod" and "1.5" are each one token.
		while (pos < end && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_' || text.charAt(pos) == '.'))
			pos++;
		return NAME;
	}

	/**
	 * Skips whitespace and comments.
	 */
	int nextSignificant() {
		int t;
		do
			t = next();
		while (t == WHITESPACE || t == COMMENT);
		return t;
	}

	private int skipTo(int found, int closing, int type) {
		// A missing closer, or one beyond the bound, stops the token at end. For example, with end
		// 10 and a comment closed at 12, pos becomes 10.
		pos = found < 0 || found + closing > end ? end : found + closing;
		return type;
	}

	String token() {
		return text.substring(start, pos);
	}
}
