/* Stand-in for the Eclipse workbench: an editor on a UML model; main runs the popup action. */
package org.eclipse.ui;

import com.pelnenia.nfp.popup.actions.VSLEditorAction;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.uml2.uml.resources.util.UMLResourcesUtil;

public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage, IEditorPart {
	private Resource resource;

	public Workbench(Resource resource){
		this.resource=resource;
		PlatformUI.workbench=this;
	}

	public static Resource load(String file){
		return UMLResourcesUtil.init(new ResourceSetImpl()).getResource(URI.createFileURI(file), true);
	}

	/**
	 * Window, page and editor are this same object and never null, whereas Eclipse returns
	 * separate objects and may give null.
	 */
	public IWorkbenchWindow getActiveWorkbenchWindow(){ return this; }

	public IWorkbenchPage getActivePage(){ return this; }

	public IEditorPart getActiveEditor(){ return this; }

	public void doSave(IProgressMonitor monitor){
		try {
			resource.save(null);
		} catch (IOException e){
			throw new RuntimeException(e);
		}
	}

	/** args: a .uml file, the xmi:id of an element */
	public static void main(String[] args){
		Workbench workbench=new Workbench(load(args[0]));
		IObjectActionDelegate action=new VSLEditorAction();
		action.selectionChanged(null, new StructuredSelection(workbench.resource.getEObject(args[1])));
		action.setActivePart(null, workbench);
		action.run(null);
	}
}
