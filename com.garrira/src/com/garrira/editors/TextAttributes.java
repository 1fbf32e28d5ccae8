/*
 * Builds the three text attributes the AMPL editor draws with, taking their colours from a
 * ColorManager that owns and disposes them.
 */
package com.garrira.editors;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

/**
 * How the AMPL editor shows keywords, comments and the rest.
 */
public class TextAttributes {

	public final TextAttribute KEYWORD;
	public final TextAttribute COMMENT;
	public final TextAttribute DEFAULT;

	public TextAttributes(ColorManager colorManager) {
		// A null background leaves the viewer's own background; keywords are also bold.
		KEYWORD = new TextAttribute(colorManager.getColor(new RGB(127, 0, 85)), null, SWT.BOLD);
		COMMENT = new TextAttribute(colorManager.getColor(new RGB(63, 127, 95)));
		DEFAULT = new TextAttribute(colorManager.getColor(new RGB(0, 0, 0)));
	}
}
