/*
 * Validates VSL text by turning a UML datatype into a Java regular expression and matching the
 * whole text against it, giving null on a match and an error message otherwise. The pattern
 * recurses into each attribute type the facade returns, taking that level's kind from its
 * stereotype, so tuples, choices, collections and intervals nest; the is...Valid methods fix only
 * the top-level kind.
 */
package com.pelnenia.nfp.parsers.modelgenerator;

import com.pelnenia.nfp.parsers.texteditor.vsldatatypes.VSLComplexTypeUtil;

import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Property;

/** Checks VSL values by a pattern made from their datatype: null when valid, else an error. */
public class VSLGenerator {
	private IModelFacade facade;

	public VSLGenerator(IModelFacade facade){
		this.facade=facade;
	}

	public String parseAndValidateProperty(String text, DataType datatype){
		return check(text, datatype, VSLComplexTypeUtil.getCompositeType(datatype));
	}

	public String isTupleValid(String text, DataType datatype, int position){
		return check(text, datatype, "TupleType");
	}

	public String isCollectionValid(String text, DataType datatype, int position){
		return check(text, datatype, "CollectionType");
	}

	public String isIntervalValid(String text, DataType datatype, int position){
		return check(text, datatype, "IntervalType");
	}

	public String isChoiceValid(String text, DataType datatype, int position){
		return check(text, datatype, "ChoiceType");
	}

	// an error names the whole text: no position
	private String check(String text, DataType datatype, String kind){
		// String.matches needs the whole text to fit, and the pattern allows surrounding blanks: "
		// 42 " passes for Integer, while "1.5" gives '1.5' is not a valid Integer.
		return text.matches(pattern(datatype, kind)) ? null : "'"+text.trim()+"' is not a valid "+datatype.getName();
	}

	/** the datatype's values as that kind: {v, ...}, [min..max] (or ]open[), name(v), else primitive or (name=v, ...) */
	private String pattern(DataType datatype, String kind){
		// first holds the pattern of the first typed attribute, which is the element of a
		// collection and both bounds of an interval.
		String name=datatype.getName(), items="", first=null, pattern;
		if (datatype instanceof Enumeration) {
			for (EnumerationLiteral literal : ((Enumeration)datatype).getOwnedLiterals()) items+="|"+literal.getName();
		}
		for (Property attribute : datatype.getOwnedAttributes()) {
			DataType type=facade.typeof(attribute);
			if (type==null) continue;
			String value=pattern(type, VSLComplexTypeUtil.getCompositeType(type));
			if (first==null) first=value;
			// Attribute a0 gives a0(value) in a choice and a0=value otherwise.
			items+="|\\s*"+attribute.getName()+("ChoiceType".equals(kind) ? "\\("+value+"\\)" : "\\s*="+value);
		}
		items="("+items.replaceFirst("\\|", "")+")";
		// Either bracket may end an interval, so [1..2] and ]0..2[ pass, while [1..2..3] fails.
		if ("CollectionType".equals(kind)) pattern="\\{("+first+"(,"+first+")*)?\\}";
		else if ("IntervalType".equals(kind)) pattern="[\\[\\]]"+first+"\\.\\."+first+"[\\[\\]]";
		else if ("ChoiceType".equals(kind) || datatype instanceof Enumeration) pattern=items;
		else if ("Integer".equals(name)) pattern="[+-]?\\d+";
		else if ("Real".equals(name)) pattern="[+-]?\\d+(\\.\\d+)?([eE][+-]?\\d+)?";
		else if ("Boolean".equals(name)) pattern="true|false";
		else if ("UnlimitedNatural".equals(name)) pattern="\\d+|\\*";
		else if ("String".equals(name)) pattern="\"[^\"]*\"";
		else pattern="\\("+items+"(,"+items+")*\\)";
		return "\\s*(?:"+pattern+")\\s*";
	}
}
