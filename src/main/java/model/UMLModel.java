/*
 * Single shared entry point that opens the VSL editor for a UML Constraint, Slot or Property, then
 * saves through the active workbench editor. Constraint and Slot handling first makes sure an
 * OpaqueExpression exists to edit. If it would replace a non-VSL specification, it asks first and
 * returns untouched when the user declines. Those paths go through openEditor with an
 * EclipseUMLResourceFacade; the property path uses a PropertyResourceFacade. saveModel is called
 * after open returns, whichever button closed the dialog.
 */
package model;

import com.pelnenia.nfp.parsers.modelgenerator.IModelFacade;
import com.pelnenia.nfp.parsers.uml.UMLModelFacade;
import com.pelnenia.nfp.popup.actions.EclipseUMLResourceFacade;
import com.pelnenia.nfp.popup.actions.VSLLabelEditorDialog;

import java.util.Iterator;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.ValueSpecification;

public class UMLModel {
	
	private UMLModel(){ 		
		
	}
	
	private static UMLModel self=null;
	

	/**
	 * Creates the single instance on first call and returns the same one afterwards.
	 */
	public static UMLModel instance(){
		if (self==null) self=new UMLModel();
		return self;
	}
	
	
	
	public void openEditor(OpaqueExpression oe, DataType datatype){
		Shell shell= new Shell();
		EclipseUMLResourceFacade vslfacade=new EclipseUMLResourceFacade(oe, datatype);
		// The model facade works over the expression's model, with the expression's container as
		// the context element.
		IModelFacade facade=new UMLModelFacade(oe.getModel(), (Element)oe.eContainer());
		VSLLabelEditorDialog dialog=new VSLLabelEditorDialog(shell, vslfacade, facade);
		dialog.open();	
	}
	

	public void saveModel(){
		// saves through the active editor of the workbench
		final IWorkbenchWindow activeWindow= PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Needs an active window, page and editor; a null at any step throws NullPointerException.
		activeWindow.getActivePage().getActiveEditor().doSave(new NullProgressMonitor());
	}
	
	public void handleConstraint(Constraint constraint){
		Shell shell= new Shell();
		ValueSpecification vs= constraint.getSpecification();
		OpaqueExpression oe= null;
		boolean openConfirm;
		// Three cases: no specification creates one, an OpaqueExpression is reused, and any other
		// kind is replaced only after confirmation.
		if (vs==null){
			oe=UMLFactory.eINSTANCE.createOpaqueExpression();
			constraint.setSpecification(oe);
		} else if (vs instanceof OpaqueExpression){
			oe=(OpaqueExpression) vs;
		} else {
			openConfirm = MessageDialog.openConfirm( shell, "VSL Edition", "Another specification that is not VSL does exist for this constraint, do you want to replace it?");
			if (!openConfirm) return;
			oe=UMLFactory.eINSTANCE.createOpaqueExpression();
			constraint.setSpecification(oe);
		}		
		// A DataType named Boolean is built just for this call, so the constraint text is
		// validated as a Boolean expression.
		DataType datatype=UMLFactory.eINSTANCE.createDataType();
		datatype.setName("Boolean");		
		openEditor(oe, datatype);	
		saveModel();
	}
	
	/**
	 * Returns true as soon as an applied stereotype is named "NfpConstraint", and false when none
	 * is, including when no stereotypes are applied.
	 */
	private boolean isNFPConstraint(Constraint constraint) {
		boolean isNFPConstraint=false;
		EList<Stereotype> stereotypes= constraint.getAppliedStereotypes();
		for (Iterator<Stereotype> iterator = stereotypes.iterator(); iterator.hasNext();) {
			Stereotype stereotype = iterator.next();
			if (stereotype.getName().equals("NfpConstraint")) {
				isNFPConstraint=true;
				break;
			}
		}
		return isNFPConstraint;
	}


	public void handleSlot(Slot slot) {
		Shell shell= new Shell();
		DataType datatype=null;
		OpaqueExpression oe= null;
		boolean openConfirm;
		EList<ValueSpecification> vs=slot.getValues();
		// With no values a new expression is added. A single OpaqueExpression is reused. Anything
		// else needs confirmation; for example, two values are both cleared and replaced by one
		// new expression.
		if (vs.size()==0){
			oe=UMLFactory.eINSTANCE.createOpaqueExpression();
			slot.getValues().add(oe);
		} else if (vs.size()==1){
			if (vs.get(0) instanceof OpaqueExpression) oe=((OpaqueExpression)vs.get(0));
			else{
				openConfirm = MessageDialog.openConfirm( shell, "VSL Edition", "Another specification that is not VSL does exist for this slot, do you want to replace it?");
				if (!openConfirm) return;
				vs.clear();
				oe=UMLFactory.eINSTANCE.createOpaqueExpression();
				vs.add(oe);
			}
		} else if (vs.size()>1){
			openConfirm = MessageDialog.openConfirm( shell, "VSL Edition", "Another specifications that is not VSL does exist for this slot, do you want to replace it?");
			if (!openConfirm) return;
			vs.clear();
			oe=UMLFactory.eINSTANCE.createOpaqueExpression();
			vs.add(oe);
		}		
		Type type=slot.getDefiningFeature().getType();
		// A null or non-DataType feature type reaches the error branch.
		if (type instanceof PrimitiveType){
			datatype=(PrimitiveType) type;
		} else if (type instanceof DataType){
			datatype=(DataType) type;
		} else {
			MessageDialog.openError(shell, "VSL Editor Error", "the definingFeature of this slot does not have a correct type: Only a Datatype or a PrimitiveType is allowed");
			return;
		}
		openEditor(oe, datatype);
		saveModel();
		
	}


	public void handleProperty(Property p) {
		IModelFacade facade=new UMLModelFacade(p.getModel(), p);
		
		
		// typeof yields null for a type the editor cannot handle, which ends the call before any
		// change to the property.
		DataType type=facade.typeof(p);
		if (type==null){
			MessageDialog.openError(new Shell(), "VSL Editor Error", "only property with a Datatype as type can be Edited");
			return;
		}
		if (p.getDefault()==null) p.setDefault("");
		
		PropertyResourceFacade vslfacade=new PropertyResourceFacade(p, type);
		VSLLabelEditorDialog dialog=new VSLLabelEditorDialog(new Shell(), vslfacade, facade);
		dialog.open();	
		saveModel();
		
	}


	

}
