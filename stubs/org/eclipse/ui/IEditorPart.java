/* Stand-in for the Eclipse workbench. */
package org.eclipse.ui;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IEditorPart extends IWorkbenchPart {
	void doSave(IProgressMonitor monitor);
}
