/*
 * Keeps the first element of the latest structured selection and, when run, passes a Constraint,
 * Slot or Property to the matching handler of UMLModel.instance(); other elements are ignored.
 */
package com.pelnenia.nfp.popup.actions;

import model.UMLModel;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Slot;

public class VSLEditorAction implements IObjectActionDelegate {
	private Object selected;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// A selection that is not structured leaves the previous element in place.
		if (selection instanceof IStructuredSelection) selected=((IStructuredSelection)selection).getFirstElement();
	}

	public void run(IAction action) {
		if (selected instanceof Constraint) UMLModel.instance().handleConstraint((Constraint)selected);
		else if (selected instanceof Slot) UMLModel.instance().handleSlot((Slot)selected);
		else if (selected instanceof Property) UMLModel.instance().handleProperty((Property)selected);
	}
}
