/*
 * Emits an opening form tag in doStartTag, lets the body render inside it, and closes it in
 * doEndTag. When the request carries a $pageState attribute, its state is written onto the form as
 * a state attribute.
 */
package com.ixvera.framework.tags.html;

import com.ixvera.framework.web.PageState;

import javax.servlet.jsp.JspException;

public class FormTag extends BaseHtmlTag {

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
