/*
 * Reads the text between its tags, trims it and hands it to the nearest enclosing AcceptDeclineTag
 * as the form action, which that tag writes when it ends. The body is cleared rather than written
 * out, so the raw text never reaches the page.
 */
package com.cj.license;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class AcceptActionTag extends BodyTagSupport {
	public int doAfterBody() throws JspException {
		BodyContent body=getBodyContent();
		String action="";
		if(body!=null) {
			action=body.getString();
			body.clearBody();
		}
		// The ancestor class is loaded once and cached in the static field, and a missing class
		// surfaces as NoClassDefFoundError.
		AcceptDeclineTag tag=(AcceptDeclineTag)findAncestorWithClass(this, (acceptDeclineTagClass==null) ? 
			(acceptDeclineTagClass=classForName("com.cj.license.AcceptDeclineTag")):acceptDeclineTagClass);
		if(tag==null)
			throw new JspException("acceptAction: Could not find ancestor for acceptAction");
		tag.setAction(action.trim());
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
