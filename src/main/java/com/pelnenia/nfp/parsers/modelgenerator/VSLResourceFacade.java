/*
 * Reads and writes a VSL text and gives its expected datatype.
 */
package com.pelnenia.nfp.parsers.modelgenerator;

import org.eclipse.uml2.uml.DataType;

public interface VSLResourceFacade {
	String getVSL();

	void setVSL(String vsl);

	DataType getExpectedDatatype();
}
