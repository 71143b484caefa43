package com.pelnenia.nfp.parsers.modelgenerator;

import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Property;

/**
 * Attributes for which this gives null are left out of VSL patterns.
 */
public interface IModelFacade {
	/** the type of the property when it is a DataType, else null */
	DataType typeof(Property property);
}
