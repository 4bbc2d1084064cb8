/*
 * Base for checkbox tags that adds hiddenId and hiddenName to the name from BaseHtmlTag. The get
 * helper resolves ${...} values through the page's expression evaluator and variable resolver.
 */
package com.ixvera.framework.tags.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.el.ELException;

public abstract class AbstractCheckbox extends BaseHtmlTag {

	private static final long serialVersionUID = 3517106429630985467L;

	protected String hiddenId;
	protected String hiddenName;

	/**
	 * Evaluates a value containing ${...} against the page; any other text, and null, is returned
	 * unchanged.
	 */
	@SuppressWarnings("deprecation")
	protected String get(String value) throws JspException {
		// Example: "abc" comes back unchanged, while "${item.code}" goes to the evaluator, so
		// plain text never pays for evaluation.
		if (value == null || value.indexOf("${") < 0) {
			return value;
		}
		try {
			// The evaluator converts the result to String, and no function mapper is passed to it.
			return (String) pageContext.getExpressionEvaluator().evaluate(value, String.class,
					pageContext.getVariableResolver(), null);
		} catch (ELException e) {
			// EL failures surface as a JspException.
			throw new JspException(e);
		}
	}

	public String getHiddenId() {
		return hiddenId;
	}

	public void setHiddenId(String hiddenId) {
		this.hiddenId = hiddenId;
	}

	public String getHiddenName() {
		return hiddenName;
	}

	public void setHiddenName(String hiddenName) {
		this.hiddenName = hiddenName;
	}

}
