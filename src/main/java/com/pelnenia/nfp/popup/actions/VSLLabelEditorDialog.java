/*
 * Shows a dialog with a source viewer for editing one VSL text, checked against an expected data
 * type after every edit. One constructor targets a body of an OpaqueExpression at a given index;
 * the other reads and writes the text through a VSLResourceFacade. createDialogArea builds the
 * viewer from the stored value and attaches key listeners and a document listener that calls the
 * inherited validateInput. On OK, buttonPressed copies the viewer text into the chosen target
 * before handing the button to the superclass.
 */
package com.pelnenia.nfp.popup.actions;

import com.pelnenia.nfp.parsers.modelgenerator.IModelFacade;
import com.pelnenia.nfp.parsers.modelgenerator.VSLResourceFacade;
import com.pelnenia.nfp.parsers.texteditor.vsldatatypes.VSLLabelSourceViewerConfiguration;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.OpaqueExpression;

public class VSLLabelEditorDialog extends LabelEditorDialog {
	private static final String TITLE = "VSL Specification";
	/**
	 * Created in createDialogArea and loaded with value; it holds the text being edited.
	 */
	private Document tvlLabelDocument;
	private OpaqueExpression opaqueExpression;
	/**
	 * Position in both the bodies and languages lists; used only when vslfacade is null.
	 */
	private Integer indexBody;
	/**
	 * Type name shown in the group caption; stays empty when no data type is given.
	 */
	private String datatype;
	private IModelFacade facade=null;
	/**
	 * Stays null in the OpaqueExpression constructor; buttonPressed uses that null to choose
	 * between the facade and the expression as the write target.
	 */
	private VSLResourceFacade vslfacade=null;
	private String language;
	/**
	 * Initial text, then the edited text after OK, or null after any other button.
	 */
	private String value;
	private DataType datatypeElement;
	
	/**
	 * The validator gets the same DataType and facade, so the text is checked against the type
	 * named in the caption.
	 */
	public VSLLabelEditorDialog(Shell parentshell, OpaqueExpression oe, String value, Integer body, DataType datatype, IModelFacade facade){
		super(parentshell, TITLE, value , new VSLLabelValidator(datatype, facade));
		
		this.facade=facade;	
		this.opaqueExpression=oe;
		this.value=value;
		this.indexBody=body;
		this.datatype="";
		if(datatype!=null) this.datatype=datatype.getName();
		this.datatypeElement=datatype;
		
	}
	
	public VSLLabelEditorDialog(Shell parentshell, VSLResourceFacade vslfacade, IModelFacade facade){
		// Both the initial text and the expected type come from the facade.
		super(parentshell, TITLE, vslfacade.getVSL() , new VSLLabelValidator(vslfacade.getExpectedDatatype(), facade));
		
		this.value=vslfacade.getVSL();
		this.facade=facade;
		this.vslfacade=vslfacade;
		this.datatype="";
		this.datatypeElement=vslfacade.getExpectedDatatype();
		if (this.datatypeElement!=null) this.datatype=this.datatypeElement.getName();		
	}
	
	/**
	 * Writes the viewer text back on OK only. For the expression, an unset list gets add at
	 * indexBody, which needs indexBody to be at most the list size (0 for an empty list). A set
	 * list gets set, which needs an existing entry. "VSL" goes at the same index, so each body
	 * stays paired with its language.
	 */
	@Override
	protected void buttonPressed(int buttonId){
		if(buttonId == IDialogConstants.OK_ID) {
			value=viewer.getDocument().get();
			if (vslfacade!=null){
				vslfacade.setVSL(value);
			} else {
				if (opaqueExpression.isSetBodies()) opaqueExpression.getBodies().set(indexBody, value);
				else opaqueExpression.getBodies().add(indexBody, value);
				if (opaqueExpression.isSetLanguages()) opaqueExpression.getLanguages().set(indexBody, "VSL"); //TODO The only body should be a VSL not necessarly the first. This can lead to a problem.
				else opaqueExpression.getLanguages().add(indexBody, "VSL");
			}
			
			
		} else value=null;
		// Runs last, so value is already captured when the superclass handles the button.
		super.buttonPressed(buttonId);
	}
	
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (title != null)
			shell.setText(title);
	}
	
	protected Control createDialogArea(Composite parent) {
		// create composite
		Group composite = new Group(parent, SWT.SHADOW_ETCHED_IN);
		// The caption reads "Type: " with nothing after it when no data type was given.
		composite.setText("Type: " + datatype);
		// create layout
		GridLayout layout = new GridLayout();
		// Converting dialog units keeps margins and spacing in step with the dialog font.
		layout.marginHeight = convertVerticalDLUsToPixels(7);
		layout.marginWidth = convertHorizontalDLUsToPixels(14);
		layout.verticalSpacing = convertVerticalDLUsToPixels(4);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(8);
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// create the editor area
		Composite editorComposite = new Composite(composite, SWT.SHADOW_ETCHED_IN);
		FillLayout editorLayout = new FillLayout();
		editorComposite.setLayout(editorLayout);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_CENTER | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		gd.widthHint = convertHorizontalDLUsToPixels(600);
		editorComposite.setLayoutData(gd);
		viewer = new SourceViewer(editorComposite, null,
				SWT.BORDER | 1);
		tvlLabelDocument = new Document();
		// value must be non-null here, because the selection below calls value.length().
		tvlLabelDocument.set(value);
		// The enter listener is appended before the shortcut listener, so it is registered first
		// in the viewer's chain.
		viewer.appendVerifyKeyListener(new EnterKeyListener(this));
		viewer.appendVerifyKeyListener(new TVLLabelKeyListener(viewer));
		// Added after set(value), so loading the initial text does not trigger validation; each
		// later edit does.
		tvlLabelDocument.addDocumentListener(new DocumentListener());
		// Gets the same data type and facade as the validator, so the viewer's configuration and
		// the validation work from one type.
		viewer.configure(new VSLLabelSourceViewerConfiguration(datatypeElement, facade));
		viewer.setDocument(tvlLabelDocument);
		// select the prefilled value
		viewer.setSelectedRange(0, value.length());

		// create error message area
		errorMessageText = new Text(composite, SWT.READ_ONLY);
		errorMessageText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		errorMessageText.setBackground(errorMessageText.getDisplay()
				.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		// Shows any error message already held at the moment the area is built.
		setErrorMessage(errorMessage);

		applyDialogFont(composite);

		return composite;
	}
	
	/**
	 * Listener for keyboard events on the input field.
	 * Used to handle shortcuts and preventing the enter key from being inserted.
	 */
	private class TVLLabelKeyListener implements VerifyKeyListener {
		
		/* the SourceViewer into which we insert the Label body */
		SourceViewer viewer;
		
		public TVLLabelKeyListener(SourceViewer viewer){
			this.viewer=viewer;
		}

		/**
		 * Implements the action triggered by pressing keyboard keys.
		 * Shortcuts include:
		 * {Ctrl+space} content assist
		 * enter is not inserted
		 */
		public void verifyKey(VerifyEvent event) {
			// content assist shortcut (Ctrl+Space)

			if (event.stateMask == SWT.CTRL && event.character == ' ') {
				// check  if the content assist operation is available
				if (viewer.canDoOperation(ISourceViewer.CONTENTASSIST_PROPOSALS)) {
					// activate the content assist operation
					viewer.doOperation(ISourceViewer.CONTENTASSIST_PROPOSALS);
				}
				// Cancels the key even when content assist is unavailable, so Ctrl+Space never
				// inserts a space.
				event.doit = false;
			} else if (event.character == '\r'){
				// Discarding carriage returns keeps the label on a single line.
				event.doit= false;
			}
		}
	}
	
	/**
	 * Forwards each completed document change to the dialog's validation; it ignores the
	 * about-to-change notice.
	 */
	private class DocumentListener implements IDocumentListener {
		
		public void documentAboutToBeChanged(DocumentEvent event) {
			// do nothing
		}
		
		public void documentChanged(DocumentEvent event) {
			// revalidate the input after each change
			validateInput();
		}
	}
}
