/*
 * Caches one SWT Color per RGB value and frees them all together.
 */
package com.garrira.editors;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Makes each colour once and disposes of them together.
 */
public class ColorManager {

	private final Map<RGB, Color> colors = new HashMap<RGB, Color>();

	public Color getColor(RGB rgb) {
		// Only the first request for an RGB creates a Color; later equal values share it.
		return colors.computeIfAbsent(rgb, Color::new);
	}

	public void dispose() {
		for (Color color : colors.values())
			color.dispose();
		// Clearing makes later requests create fresh colours instead of returning disposed ones.
		colors.clear();
	}
}
