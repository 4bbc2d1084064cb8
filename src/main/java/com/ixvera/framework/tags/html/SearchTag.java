/*
 * Writes an opening form element before the tag body and closes it at the end tag, with markup
 * identical to FormTag's. It reads the request's $pageState attribute and, when present, copies
 * its state onto the form's state attribute.
 */
package com.ixvera.framework.tags.html;

import com.ixvera.framework.web.PageState;

import javax.servlet.jsp.JspException;

/**
 *  查询条件的form标签，注意与form不同，应该一直使用$pageState 
 *
 */
public class SearchTag extends BaseHtmlTag {

	private PageState state = null;
	
	@Override
	public int doEndTag() throws JspException {
		write("</form>");
		
		return super.doEndTag();
	}

	@Override
	public int doStartTag() throws JspException {
		state = (PageState)getHttpServletRequest().getAttribute("$pageState");
		
		StringBuffer sb = new StringBuffer();
		sb.append("<form");
		sb.append(" style='margin:1px;' ");
		if(id != null)
			sb.append(" id=\"").append(this.id).append("\"");
		if(name != null)
			sb.append(" name=\"").append(this.name).append("\"");
		if(state!=null)
			sb.append(" state=\"").append(state.getState()).append("\"");
		sb.append(">");
		write(sb.toString());
		
		return EVAL_BODY_INCLUDE;
	}

}
