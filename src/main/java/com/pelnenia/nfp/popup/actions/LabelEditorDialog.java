/*
 * Runs a validator on the viewer's document and shows its message, enabling OK only while the
 * validator gives null. Since createButtonsForButtonBar validates at once, viewer and
 * errorMessageText must exist before the button bar is made; EnterKeyListener lets Enter press OK
 * instead of adding a line.
 */
package com.pelnenia.nfp.popup.actions;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** An input dialog whose subclass makes a SourceViewer for the value. */
public class LabelEditorDialog extends Dialog {
	protected String title;
	protected SourceViewer viewer;
	protected Text errorMessageText;
	protected String errorMessage;
	private IInputValidator validator;

	public LabelEditorDialog(Shell parentShell, String title, String initialValue, IInputValidator validator){
		super(parentShell);
		this.title=title;
		this.validator=validator;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Runs once OK exists, so an invalid starting value opens with OK disabled.
		validateInput();
	}

	protected void validateInput() {
		setErrorMessage(validator.isValid(viewer.getDocument().get()));
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage=errorMessage;
		errorMessageText.setText(errorMessage==null ? "" : errorMessage);
		Button ok=getButton(IDialogConstants.OK_ID);
		// Before the button bar exists getButton gives null, and only the message text changes.
		if (ok!=null) ok.setEnabled(errorMessage==null);
	}

	/** Enter is never inserted: it presses OK while OK is enabled. */
	protected static class EnterKeyListener implements VerifyKeyListener {
		private LabelEditorDialog dialog;

		public EnterKeyListener(LabelEditorDialog dialog){
			this.dialog=dialog;
		}

		public void verifyKey(VerifyEvent event) {
			if (event.keyCode==SWT.CR || event.keyCode==SWT.KEYPAD_CR){
				// Cancelled even while OK is disabled, so Enter never inserts a line break.
				event.doit=false;
				if (dialog.getButton(IDialogConstants.OK_ID).isEnabled()) dialog.buttonPressed(IDialogConstants.OK_ID);
			}
		}
	}
}
