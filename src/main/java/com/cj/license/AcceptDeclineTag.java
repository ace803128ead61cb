package com.cj.license;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * A tag to allow a user to accept a set of terms (or similar).
 */
public class AcceptDeclineTag extends BodyTagSupport {
	/**
	 * A null action means the form tag is written without an action attribute.
	 */
	private String action			= null;
	private String declineAction	= "javascript:history.go(-1)";
	private String acceptLabel		= "Accept";
	private String declineLabel		= "Decline";
	/**
	 * Sets the action to use
	 * @param action
	 */
	public void setAction(String action) {
		this.action=action;
	}
	/**
	 * Gets the action to use
	 * @return the action to use
	 */
	public String getAction() {
		return action;
	}
	/**
	 * Sets the decline action to use
	 * @param declineAction
	 */
	public void setDeclineAction(String declineAction) {
		this.declineAction=declineAction;
	}
	/**
	 * Gets the decline action to use
	 * @return the decline action to use
	 */
	public String getDeclineAction() {
		return declineAction;
	}
	
	/**
	 * The label for the accept button
	 * @param acceptLabel
	 */
	public void setAcceptLabel(String acceptLabel) {
		this.acceptLabel=acceptLabel;
	}
	/**
	 * The label for the Accept button
	 * @return The label for the Accept button
	 */
	public String getAcceptLabel() {
		return acceptLabel;
	}
	
	/**
	 * The label for the decline button
	 * @param declineLabel
	 */
	public void setDeclineLabel(String declineLabel) {
		this.declineLabel=declineLabel;
	}
	/**
	 * The label for the Decline button
	 * @return The label for the Decline button
	 */
	public String getDeclineLabel() {
		return declineLabel;
	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doAfterBody()
	 * throws away content of body between tags.
	 */
	public int doAfterBody() throws JspException {
		// Body text is discarded; only nested child tags feed values in, and they must run before
		// doEndTag.
		BodyContent body=getBodyContent();
		if(body!=null)
			body.clearBody();
		return SKIP_BODY;
	}

	/**
	 * Output the buttons for this section of the form
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		// Values are appended verbatim with no escaping, so a quote in a label or action ends the
		// attribute early.
		StringBuffer buffer		= new StringBuffer("\n<form ");
		// A child tag that sets an empty string still emits action="" here; only null skips the
		// attribute.
		if(action!=null) {
			buffer.append("action=\"");
			buffer.append(action);
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("<input type=\"Submit\" value=\"");
		buffer.append(acceptLabel);
		buffer.append("\">\n");
		buffer.append("<input type=\"button\" value=\"");
		buffer.append(declineLabel);
		buffer.append("\" onClick=\"");
		buffer.append(declineAction);
		buffer.append("\">\n");
		buffer.append("</form>\n");
		
		try {
			pageContext.getOut().print(buffer.toString());
		} catch (Exception e) {
			// Any output failure is wrapped so the page sees a JspException carrying the cause
			// text.
			throw new JspException("AcceptDecline tag: "+e.toString());
		}
		// Defaults are restored after each use so a pooled instance does not carry the last page's
		// values into the next one.
		dropData();

		return EVAL_PAGE;
	}
	public void release() {	dropData();	}
	/** Clear all data fields for this page */
	private void dropData() {
		// These defaults must match the field initialisers, or a reused tag would behave
		// differently from a fresh one.
		action			= null;
		declineAction	= "javascript:history.go(-1)";
		acceptLabel		= "Accept";
		declineLabel	= "Decline";
	}
}
