/*
 * Keeps the VSL text as a property's default, read and replaced whole through getDefault and
 * setDefault with no lookup by language, beside the datatype given at construction.
 */
package model;

import com.pelnenia.nfp.parsers.modelgenerator.VSLResourceFacade;

import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Property;

public class PropertyResourceFacade implements VSLResourceFacade {
	private Property property;
	private DataType datatype;

	public PropertyResourceFacade(Property property, DataType datatype){
		this.property=property;
		this.datatype=datatype;
	}

	public String getVSL(){
		return property.getDefault();
	}

	public void setVSL(String vsl){
		property.setDefault(vsl);
	}

	public DataType getExpectedDatatype(){
		return datatype;
	}
}
