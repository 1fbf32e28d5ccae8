/*
 * Sets up a text editor whose document is split into statements by Partitioner and coloured by
 * DamagerRepairer. Both use the same IdentifierTable to recognise keywords and statements. Colours
 * come from one ColorManager that lives and is disposed with the editor.
 */
package com.garrira.editors;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.TextEditor;

import sampl.parser.IdentifierTable;

/**
 * A text editor for AMPL models, data and scripts with syntax highlighting.
 */
public class AMPLEditor extends TextEditor {

	private final IdentifierTable identifierTable = new IdentifierTable(true);
	private final ColorManager colorManager = new ColorManager();

	public AMPLEditor() {
		setSourceViewerConfiguration(new SourceViewerConfiguration() {
			@Override
			public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
				PresentationReconciler reconciler = new PresentationReconciler();
				// One object serves as both damager and repairer for the default content type, the
				// only type Partitioner reports.
				DamagerRepairer dr = new DamagerRepairer(identifierTable, new TextAttributes(colorManager));
				reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
				reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
				return reconciler;
			}
		});
	}

	@Override
	protected void doSetInput(IEditorInput input) throws CoreException {
		super.doSetInput(input);
		// The document exists only after super.doSetInput has loaded the input, so the partitioner
		// is made afterward; connect parses the whole text before the partitioner is installed.
		IDocument document = getDocumentProvider().getDocument(input);
		Partitioner partitioner = new Partitioner(identifierTable);
		partitioner.connect(document);
		// Once installed, the document calls the partitioner's documentChanged on every edit,
		// which parses the text again.
		document.setDocumentPartitioner(partitioner);
	}

	@Override
	public void dispose() {
		// Colours are released before the superclass disposes the rest of the editor.
		colorManager.dispose();
		super.dispose();
	}
}
