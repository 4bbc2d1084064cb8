/*
 * Wraps the tag body in a div: doStartTag opens it with optional id, name and page state
 * attributes, and doEndTag closes it, so each start must be matched by its end.
 */
package com.ixvera.framework.tags.html;

import com.ixvera.framework.web.PageState;

import javax.servlet.jsp.JspException;

public class ViewTag extends BaseHtmlTag {

	private PageState state = null;

	@Override
	public int doEndTag() throws JspException {
		write("</div>");
		
		return super.doEndTag();
	}

	@Override
	public int doStartTag() throws JspException {
		// Reads $pageState as FormTag does; no state attribute is written when it is absent.
		state = (PageState)getHttpServletRequest().getAttribute("$pageState");
		
		StringBuffer sb = new StringBuffer();
		sb.append("<div");
		sb.append(" style='margin:1px;' ");
		if(id != null)
			sb.append(" id=\"").append(this.id).append("\"");
		if(name != null)
			sb.append(" name=\"").append(this.name).append("\"");
		if(state!=null)
			sb.append(" state=\"").append(state.getState()).append("\"");
		sb.append(">");
		write(sb.toString());
		
		// The body is written into the same output, inside the opened div.
		return EVAL_BODY_INCLUDE;
	}

}
