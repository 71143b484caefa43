package com.pelnenia.nfp.parsers.texteditor.vsldatatypes;

import java.util.Arrays;

import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Stereotype;

public class VSLComplexTypeUtil {

	/** the name of the VSL DataTypes stereotype applied to the datatype, else null */
	public static String getCompositeType(DataType datatype){
		// Only the first matching stereotype counts; any other stereotype is ignored.
		for (Stereotype stereotype : datatype.getAppliedStereotypes()) {
			// Only these four names count as composite kinds.
			if (Arrays.asList("ChoiceType", "CollectionType", "TupleType", "IntervalType").contains(stereotype.getName())) return stereotype.getName();
		}
		return null;
	}
}
