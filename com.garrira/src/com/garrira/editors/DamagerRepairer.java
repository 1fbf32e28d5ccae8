/*
 * Reports a whole partition as damaged by any edit. It then rescans that partition's text with
 * Scanner and adds a style range for each non-whitespace token: comment colour for comments,
 * keyword style for names the identifier table calls keywords, and the default colour for
 * everything else.
 */
package com.garrira.editors;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.presentation.IPresentationDamager;
import org.eclipse.jface.text.presentation.IPresentationRepairer;
import org.eclipse.swt.custom.StyleRange;

import sampl.parser.IdentifierTable;

/**
 * Colours each token of a partition: comments, keywords and the rest.
 */
public class DamagerRepairer implements IPresentationDamager, IPresentationRepairer {

	private final IdentifierTable identifierTable;
	private final TextAttributes attributes;
	private IDocument document;

	public DamagerRepairer(IdentifierTable identifierTable, TextAttributes attributes) {
		this.identifierTable = identifierTable;
		this.attributes = attributes;
	}

	@Override
	public void setDocument(IDocument document) {
		this.document = document;
	}

	@Override
	public IRegion getDamageRegion(ITypedRegion partition, DocumentEvent event, boolean documentPartitioningChanged) {
		// Partitions are statements, so an edit recolours its whole statement.
		return partition;
	}

	@Override
	public void createPresentation(TextPresentation presentation, ITypedRegion region) {
		// Scanning the full text with bounds keeps the token offsets document-absolute, as
		// StyleRange needs, and stops any open comment or string at the region's end.
		Scanner s = new Scanner(document.get(), region.getOffset(), region.getOffset() + region.getLength());
		for (int t = s.next(); t != Scanner.EOF; t = s.next()) {
			// Whitespace gets no range and keeps the viewer's default look.
			if (t == Scanner.WHITESPACE)
				continue;
			// Numbers and strings fall into DEFAULT too: numbers scan as NAME but are not
			// keywords. For example, in "param n;" only "param" can be a keyword.
			TextAttribute attr = t == Scanner.COMMENT ? attributes.COMMENT
					: t == Scanner.NAME && identifierTable.isKeyword(s.token()) ? attributes.KEYWORD : attributes.DEFAULT;
			presentation.addStyleRange(new StyleRange(s.start, s.pos - s.start, attr.getForeground(), attr.getBackground(),
					attr.getStyle()));
		}
	}
}
