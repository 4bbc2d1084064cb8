/*
 * Wraps the tag body in a label element, puts a red asterisk first when required is set, and
 * closes with a full-width colon.
 */
package com.ixvera.framework.tags.html;

import javax.servlet.jsp.JspException;

public class LabelTag extends BaseHtmlTag {

	private static final long serialVersionUID = 4255430582574609940L;

	private boolean required = false;
	
	@Override
	public int doStartTag() throws JspException {
		write("<label>");
		if(required){
			write("<font color='#CC0000'>*</font>");
		}
		
		return EVAL_BODY_INCLUDE;
	}
	
	@Override
	public int doEndTag() throws JspException {
		write("：</label>");
		
		return super.doEndTag();
	}
	
	/**
	 * Restores required to its default when the container releases the handler, alongside the base
	 * class's reset.
	 */
	@Override
	public void release() {
		super.release();
		required = false;
	}
	
	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
	
}
