/*
 * Builds a read-only output area over a one-line input, and starts an AMPL process whose output is
 * appended on the UI thread. Enter sends the line and records it in the history; the arrow keys
 * walk the history. The toolbar's Interrupt action asks the process to stop its current command.
 */
package com.garrira.console;

import com.garrira.Plugin;
import com.garrira.launching.AMPLProcess;

import java.io.IOException;

import org.eclipse.debug.core.DebugException;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows what AMPL prints and sends it the commands typed in the input line.
 */
public class ConsoleView extends ViewPart {

	private final ConsoleHistory history = new ConsoleHistory();
	private Text output;
	private Text input;
	private AMPLProcess ampl;

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout());
		output = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		output.setLayoutData(new GridData(GridData.FILL_BOTH));
		input = new Text(parent, SWT.SINGLE | SWT.BORDER);
		input.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Only Enter and the two arrows are handled; every other key returns early and keeps its
		// normal effect.
		input.addListener(SWT.KeyDown, e -> {
			if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR)
				send(input.getText());
			else if (e.keyCode == SWT.ARROW_UP && history.canPrevious())
				input.setText(history.getPrevious());
			else if (e.keyCode == SWT.ARROW_DOWN && history.canNext())
				input.setText(history.getNext());
			else
				return;
			// Cancelling the key event keeps the widget from also handling the arrow, then the
			// caret moves to the end of the new text.
			e.doit = false;
			input.setSelection(input.getText().length());
		});
		Action interrupt = new Action("Interrupt") {
			@Override
			public void run() {
				try {
					// AMPLProcess.terminate interrupts the running command and does not end the
					// process; its failure is shown in the output.
					ampl.terminate();
				} catch (DebugException e) {
					output.append(e.getMessage() + "\n");
				}
			}
		};
		getViewSite().getActionBars().getToolBarManager().add(interrupt);
		Display display = parent.getDisplay();
		try {
			// The listener is called off the UI thread, so appending is posted to the display, and
			// it checks whether the view was closed in the meantime.
			ampl = Plugin.getDefault().startAMPL((text, monitor) -> display.asyncExec(() -> {
				if (!output.isDisposed())
					output.append(text);
			}));
		} catch (IOException e) {
			// If AMPL cannot start, ampl stays null; disabling the input and Interrupt keeps send
			// and terminate from running without a process.
			output.setText(e.getMessage());
			input.setEnabled(false);
			interrupt.setEnabled(false);
		}
	}

	private void send(String command) {
		history.add(command);
		input.setText("");
		// The command is echoed because the output area otherwise shows only what AMPL writes, and
		// the newline is what submits it to AMPL.
		output.append(command + "\n");
		try {
			ampl.getStreamsProxy().write(command + "\n");
		} catch (IOException e) {
			output.append(e.getMessage() + "\n");
		}
	}

	@Override
	public void setFocus() {
		input.setFocus();
	}
}
