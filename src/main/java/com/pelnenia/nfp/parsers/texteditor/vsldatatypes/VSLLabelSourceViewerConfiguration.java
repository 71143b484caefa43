/*
 * Supplies content assist that completes the word before the caret with words the expected
 * datatype allows: enumeration literals, true and false for Boolean, attribute names, or for a
 * collection or interval the words of its first attribute's type. The class serves as its own
 * processor and returns null for context information and auto-activation characters.
 */
package com.pelnenia.nfp.parsers.texteditor.vsldatatypes;

import com.pelnenia.nfp.parsers.modelgenerator.IModelFacade;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Property;

public class VSLLabelSourceViewerConfiguration extends SourceViewerConfiguration implements IContentAssistProcessor {
	private DataType expected;
	private IModelFacade facade;

	public VSLLabelSourceViewerConfiguration(DataType expected, IModelFacade facade){
		this.expected=expected;
		this.facade=facade;
	}

	@Override
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		ContentAssistant assistant=new ContentAssistant();
		// Only the default content type gets this processor, so text in any other partition gets
		// no proposals.
		assistant.setContentAssistProcessor(this, IDocument.DEFAULT_CONTENT_TYPE);
		return assistant;
	}

	/** adds the words of the type, those of its first attribute's type for a collection or an interval */
	private void addWords(DataType type, List<String> words){
		if (type instanceof Enumeration) {
			for (EnumerationLiteral literal : ((Enumeration)type).getOwnedLiterals()) words.add(literal.getName());
		} else if ("Boolean".equals(type.getName())) {
			words.add("true");
			words.add("false");
		}
		String composite=VSLComplexTypeUtil.getCompositeType(type);
		for (Property attribute : type.getOwnedAttributes()) {
			if ("CollectionType".equals(composite) || "IntervalType".equals(composite)) {
				addWords(facade.typeof(attribute), words);
				// For a collection or interval the first attribute's type supplies the words, and
				// no attribute names are added.
				return;
			}
			words.add(attribute.getName());
		}
	}

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		String text=viewer.getDocument().get();
		int start=offset;
		while (start>0 && Character.isJavaIdentifierPart(text.charAt(start-1))) start--;
		List<String> words=new ArrayList<String>();
		// Words are recomputed from expected on each request.
		addWords(expected, words);
		List<ICompletionProposal> proposals=new ArrayList<ICompletionProposal>();
		for (String word : words) {
			// Each match replaces the prefix, offset-start characters from start, and leaves the
			// caret after the word; an empty prefix matches every word.
			if (word.startsWith(text.substring(start, offset))) proposals.add(new CompletionProposal(word, start, offset-start, word.length()));
		}
		return proposals.toArray(new ICompletionProposal[0]);
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) { return null; }

	public char[] getCompletionProposalAutoActivationCharacters() { return null; }

	public char[] getContextInformationAutoActivationCharacters() { return null; }

	public String getErrorMessage() { return null; }

	public IContextInformationValidator getContextInformationValidator() { return null; }
}
