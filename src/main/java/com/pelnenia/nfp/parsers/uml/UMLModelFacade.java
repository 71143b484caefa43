/*
 * Types a property by its UML type, giving null when that type is not a DataType, including when
 * the property has no type.
 */
package com.pelnenia.nfp.parsers.uml;

import com.pelnenia.nfp.parsers.modelgenerator.IModelFacade;

import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Property;

public class UMLModelFacade implements IModelFacade {

	public UMLModelFacade(Model model, Element context){
		// not needed to type a property
	}

	public DataType typeof(Property property){
		return property.getType() instanceof DataType ? (DataType)property.getType() : null;
	}
}
