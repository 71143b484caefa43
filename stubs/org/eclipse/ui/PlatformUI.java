/* Stand-in for the Eclipse workbench. */
package org.eclipse.ui;

public final class PlatformUI {
	static IWorkbench workbench;

	/**
	 * Null before any Workbench is made, unlike Eclipse, which throws.
	 */
	public static IWorkbench getWorkbench(){
		return workbench;
	}
}
