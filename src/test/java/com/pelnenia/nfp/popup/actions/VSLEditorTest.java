/*
 * Runs the editors against example/model.uml, which each test instance loads and redirects to a
 * temporary file, registering a Workbench on it so saved reads back only what was written to disk.
 * Editing tests first queue answer, which runs once the modal dialog's event loop starts, then
 * open the dialog; check builds VSL types and calls VSLLabelValidator directly.
 */
package com.pelnenia.nfp.popup.actions;

import static org.junit.Assert.*;

import com.pelnenia.nfp.parsers.uml.UMLModelFacade;

import java.io.File;
import java.util.Arrays;

import model.UMLModel;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.eclipse.ui.Workbench;
import org.junit.Test;

public class VSLEditorTest {
	Resource resource=Workbench.load("example/model.uml");
	Model model=(Model)resource.getContents().get(0);
	String shown;

	public VSLEditorTest() throws Exception {
		// Saving writes to a fresh temporary file, and JUnit makes a new instance per test, so
		// each test starts from the unchanged example.
		resource.setURI(URI.createFileURI(File.createTempFile("model", ".uml").getPath()));
		new Workbench(resource);
	}

	Object saved(String id){
		return Workbench.load(resource.getURI().toFileString()).getEObject(id);
	}

	/** answers the next dialog: types the text and keys (Ctrl or not), keeps what it shows, closes it */
	void answer(final String text, final int... keys){
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				for (Shell shell : Display.getDefault().getShells()) {
					// JFace windows store themselves as their shell's data, which is how the open
					// dialog is found.
					if (shell.getData() instanceof VSLLabelEditorDialog) {
						VSLLabelEditorDialog dialog=(VSLLabelEditorDialog)shell.getData();
						IDocument document=dialog.viewer.getDocument();
						document.set(text);
						dialog.viewer.setSelectedRange(text.length(), 0);
						for (int key : keys) {
							Event event=new Event();
							event.stateMask=key&SWT.CTRL;
							// Ctrl is split from the key: SWT.CTRL|' ' gives stateMask CTRL and
							// character ' ', while SWT.CR gives CR with no state.
							event.character=(char)(event.keyCode=key&~SWT.CTRL);
							dialog.viewer.getTextWidget().notifyListeners(SWT.KeyDown, event);
						}
						// A key that closed the dialog leaves its shell null and shown unchanged;
						// otherwise shown records the message and the text, e.g. '1.5' is not a
						// valid Integer 1.5.
						if (dialog.getShell()!=null) shown=dialog.errorMessageText.getText()+" "+document.get();
						dialog.close();
					}
				}
			}
		});
	}

	@Test
	public void editsConstraintSpecification(){
		answer("true", SWT.CR);
		UMLModel.instance().handleConstraint((Constraint)resource.getEObject("deadline"));
		OpaqueExpression oe=(OpaqueExpression)((Constraint)saved("deadline")).getSpecification();
		assertEquals("[true] [VSL]", oe.getBodies()+" "+oe.getLanguages());
	}

	@Test
	public void editsSlotValueOnlyWhenValid(){
		answer("1.5", SWT.CR);
		UMLModel.instance().handleSlot((Slot)resource.getEObject("slot"));
		// Enter did nothing while OK was disabled, so the dialog stayed open for answer to read.
		assertEquals("'1.5' is not a valid Integer 1.5", shown);
		answer("42", SWT.CR);
		UMLModel.instance().handleSlot((Slot)resource.getEObject("slot"));
		assertEquals("[42]", ((OpaqueExpression)((Slot)saved("slot")).getValues().get(0)).getBodies().toString());
	}

	@Test
	public void editsPropertyDefaultWithContentAssist(){
		// After Ctrl+Space, the first Enter takes the proposal for s and the second presses OK.
		answer("s", SWT.CTRL|' ', SWT.CR, SWT.CR);
		UMLModel.instance().handleProperty((Property)resource.getEObject("mode"));
		assertEquals("safe", ((Property)saved("mode")).getDefault());
	}

	@Test
	public void editsBodyOfOpaqueExpression(){
		OpaqueExpression oe=UMLFactory.eINSTANCE.createOpaqueExpression();
		oe.getBodies().addAll(Arrays.asList("size()>0", "0"));
		oe.getLanguages().addAll(Arrays.asList("OCL", "Text"));
		answer("15", SWT.KEYPAD_CR);
		new VSLLabelEditorDialog(new Shell(), oe, "0", 1, (DataType)model.getOwnedType("Integer"), new UMLModelFacade(model, oe)).open();
		assertEquals("[size()>0, 15] [OCL, VSL]", oe.getBodies()+" "+oe.getLanguages());
	}

	/** checks against the type so named, or a new one with that stereotype and attributes a0, a1... */
	String check(String text, String name, String... attributeTypes){
		// Without attribute types, a type built by an earlier call is reused, as with TupleType
		// and ChoiceType below, and attribute types resolve the same way, so call order matters.
		DataType type=(DataType)model.getOwnedType(name);
		if (attributeTypes.length>0) {
			type=(DataType)model.createOwnedType(name, UMLPackage.Literals.DATA_TYPE);
			type.applyStereotype(((Profile)model.getNestedPackage("VSL")).getOwnedStereotype(name));
			for (int i=0; i<attributeTypes.length; i++) type.createOwnedAttribute("a"+i, model.getOwnedType(attributeTypes[i]));
		}
		return new VSLLabelValidator(type, new UMLModelFacade(model, model)).isValid(text);
	}

	@Test
	public void checksEachKindOfType(){
		Class metaclass=(Class)resource.getResourceSet().getEObject(URI.createURI(UMLResource.UML_METAMODEL_URI+"#DataType"), true);
		Profile profile=(Profile)model.createNestedPackage("VSL", UMLPackage.Literals.PROFILE);
		profile.createMetaclassReference(metaclass);
		for (String name : Arrays.asList("ChoiceType", "CollectionType", "TupleType", "IntervalType")) profile.createOwnedStereotype(name, false).createExtension(metaclass, false);
		// The profile is defined before it is applied, and applying it lets check apply the four
		// stereotypes, each extending DataType.
		profile.define();
		model.applyProfile(profile);
		assertNotNull(check("[1..2..3]", "IntervalType", "Integer"));
		assertNull(check("( a0=1 , a1=]0..2[ )", "TupleType", "Integer", "IntervalType"));
		// The same tuple has no a2, so this fails.
		assertNotNull(check("(a0=1, a2=3)", "TupleType"));
		assertNotNull(check("{(a1=[1..x])}", "CollectionType", "TupleType"));
		assertNull(check("a1(safe)", "ChoiceType", "Integer", "Mode"));
		// In the same choice a1 is a Mode, so 1 is rejected.
		assertNotNull(check("a1(1)", "ChoiceType"));
	}
}
