/*
 * Supplies the script run by the decline button: the trimmed body text goes to the enclosing
 * AcceptDeclineTag, overriding its history-back default, and the body is cleared.
 */
package com.cj.license;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DeclineActionTag extends BodyTagSupport {
	public int doAfterBody() throws JspException {
		BodyContent body=getBodyContent();
		String action="";
		if(body!=null) {
			action=body.getString();
			body.clearBody();
		}
		// The search goes outward through parent tags, so the AcceptDeclineTag may be any
		// ancestor, not only the direct parent; its class is loaded once and cached.
		AcceptDeclineTag tag=(AcceptDeclineTag)findAncestorWithClass(this, (acceptDeclineTagClass==null) ? 
			(acceptDeclineTagClass=classForName("com.cj.license.AcceptDeclineTag")):acceptDeclineTagClass);
		if(tag==null)
			throw new JspException("declineAction: Could not find ancestor for declineAction");
		// A missing body yields an empty onClick value.
		tag.setDeclineAction(action.trim());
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
