/*
 * Writes to the JSP page the string that the Config from the subclass's getConfig holds under this
 * tag's key attribute, then skips the tag body. Subclasses choose only which Config is read, and a
 * null value writes nothing.
 */
package com.ixvera.framework.tags.config;

import com.ixvera.framework.configuration.Config;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes the value stored under key in the configuration given by getConfig; a missing value
 * writes nothing.
 */
public abstract class ConfigTag extends TagSupport {

    private static final long serialVersionUID = -6048120395842117413L;

    private String key;

    protected abstract Config getConfig();

    @Override
    public int doStartTag() throws JspException {
        String value = getConfig().getString(key);
        if (value != null) {
            try {
                pageContext.getOut().write(value);
            } catch (IOException e) {
                // Wrapping the IOException lets the JSP error handling see the write failure as a
                // JspException.
                throw new JspException(e);
            }
        }
        // SKIP_BODY means any body between the tags is never evaluated.
        return SKIP_BODY;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
