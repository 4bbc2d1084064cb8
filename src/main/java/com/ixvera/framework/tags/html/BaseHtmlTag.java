package com.ixvera.framework.tags.html;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of the html tags. The id attribute is the one inherited from TagSupport; name is added here.
 */
public abstract class BaseHtmlTag extends BodyTagSupport {

	private static final long serialVersionUID = -2358236101542310829L;

	protected String name;

	/**
	 * Writes the text to the page output.
	 */
	protected void write(String text) throws JspException {
		try {
			pageContext.getOut().write(text);
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	protected HttpServletRequest getHttpServletRequest() {
		return (HttpServletRequest) pageContext.getRequest();
	}

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public void release() {
		super.release();
		name = null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
