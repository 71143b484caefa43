/*
 * Checks a candidate VSL string against an expected data type and returns VSLGenerator's error
 * text. Empty or null input returns null before anything is parsed.
 */
package com.pelnenia.nfp.popup.actions;

import com.pelnenia.nfp.parsers.modelgenerator.IModelFacade;
import com.pelnenia.nfp.parsers.modelgenerator.VSLGenerator;
import com.pelnenia.nfp.parsers.texteditor.vsldatatypes.VSLComplexTypeUtil;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.uml2.uml.DataType;

/**
 * Input validator that checks the provided text as VSL against the expected data type.
 */
public class VSLLabelValidator implements IInputValidator {
	
	private DataType datatype;
	private IModelFacade facade;
	
	
	public VSLLabelValidator(DataType datatype, IModelFacade facade){
		this.facade=facade;
		this.datatype=datatype;
		
	}
	
	@Override
	public String isValid(String newText) {
		String error="";
		if (newText==null || newText.length()==0) return null;
		VSLGenerator vslg=new VSLGenerator(facade);
		// A null composite name means a plain type, parsed as a property value. Otherwise the name
		// picks one of the four checks below.
		String complextypeName=VSLComplexTypeUtil.getCompositeType(datatype);
		if (complextypeName==null){
			error=vslg.parseAndValidateProperty(newText, datatype);
		} else{
			// A composite name matching none of the four checks leaves error as the empty string.
			if (complextypeName.equals("ChoiceType")) error=vslg.isChoiceValid(newText, datatype, -1);
			if (complextypeName.equals("CollectionType")) error=vslg.isCollectionValid(newText,datatype, -1);
			if (complextypeName.equals("TupleType")) error=vslg.isTupleValid(newText, datatype, -1);
			if (complextypeName.equals("IntervalType")) error=vslg.isIntervalValid(newText, datatype, -1);
		}			
		return error;
	}
	
}
