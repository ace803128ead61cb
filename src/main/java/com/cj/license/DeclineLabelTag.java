/*
 * Sets the decline button's label from this tag's trimmed body text, handing it to the enclosing
 * AcceptDeclineTag before that tag's end writes the form; the body is cleared.
 */
package com.cj.license;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DeclineLabelTag extends BodyTagSupport {
	public int doAfterBody() throws JspException {
		BodyContent body=getBodyContent();
		String label="";
		if(body!=null) {
			label=body.getString();
			body.clearBody();
		}
		AcceptDeclineTag tag=(AcceptDeclineTag)findAncestorWithClass(this, (acceptDeclineTagClass==null) ? 
			(acceptDeclineTagClass=classForName("com.cj.license.AcceptDeclineTag")):acceptDeclineTagClass);
		// Placing this tag outside an AcceptDeclineTag is an error rather than being silently
		// ignored.
		if(tag==null)
			throw new JspException("declineLabel: Could not find ancestor for declineLabel");
		// For example, a body of "  No thanks " gives the button value "No thanks".
		tag.setDeclineLabel(label.trim());
		return SKIP_BODY;
	}
	public int doEndTag() throws JspException {
		dropData();
		return EVAL_PAGE;
	}
	public void release(){	dropData();	}
	private void dropData() {	}
	static Class acceptDeclineTagClass;
	/** Loads the named class, rethrowing a missing class as an error */
	static Class classForName(String clsString) {
		try {
			return Class.forName(clsString);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
