/*
 * Keeps the VSL text in an OpaqueExpression's body at the index of its "VSL" language, as bodies
 * and languages pair up by index.
 */
package com.pelnenia.nfp.popup.actions;

import com.pelnenia.nfp.parsers.modelgenerator.VSLResourceFacade;

import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.OpaqueExpression;

/** The body of an OpaqueExpression whose language is VSL. */
public class EclipseUMLResourceFacade implements VSLResourceFacade {
	private OpaqueExpression oe;
	private DataType datatype;

	public EclipseUMLResourceFacade(OpaqueExpression oe, DataType datatype){
		this.oe=oe;
		this.datatype=datatype;
	}

	public String getVSL(){
		int index=oe.getLanguages().indexOf("VSL");
		// Without a VSL language the text is empty, not null.
		return index<0 ? "" : oe.getBodies().get(index);
	}

	public void setVSL(String vsl){
		int index=oe.getLanguages().indexOf("VSL");
		if (index<0){
			// Adds the language and the body together so they share the new index.
			oe.getLanguages().add("VSL");
			oe.getBodies().add(vsl);
		} else oe.getBodies().set(index, vsl);
	}

	public DataType getExpectedDatatype(){
		return datatype;
	}
}
