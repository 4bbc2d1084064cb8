/*
 * Parses a CSS stylesheet with CSSOMParser and collects the selector text of each style rule as a
 * list of names. The URL overload wraps the address in a SAX InputSource and passes it to the
 * InputSource overload, which does the parsing. Top-level rules of other types, such as imports or
 * media blocks, are skipped.
 */
package com.ixvera.framework.utils;

import com.steadystate.css.parser.CSSOMParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.w3c.css.sac.InputSource;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;

/**
 * 
 * @ClassName:  CssParser   
 * @Description:TODO Css 解析
 *     
 */
public class CssParser {

	public static void main(String[] args) throws IOException {
		// Parses a stylesheet served by a local server and discards the returned list.
		getCssRuleName("http://localhost:8080/platform/resources/jquery/jquery-easyui-1.3.2/themes/icon.css");
	}
	public static InputSource getInputp(Reader reader){
		return new InputSource(reader);
	}
	/**
	 * The string is used as a SAX InputSource URI, so the parser reads the stylesheet from that
	 * address.
	 */
	public static List<String> getCssRuleName(String httpURL) throws IOException{
		 InputSource inputSource = new InputSource(httpURL);
		 return getCssRuleName(inputSource);

	}
	
	public static List<String> getCssRuleName(InputSource inputSource) throws IOException{

	    CSSOMParser cssparser = new CSSOMParser();

	    CSSStyleSheet css = null;
	    List<String> cssNames = new ArrayList<String>();
		    css =cssparser.parseStyleSheet(inputSource, null, null);
		    // If the parser returns no sheet, the empty list is returned.
		    if(css != null){
			    CSSRuleList cssrules = css.getCssRules();
				String selectorText = null;
			    for(int i = 0;i<cssrules.getLength();i++){ 
					CSSRule rule =cssrules.item(i);

					if(rule instanceof CSSStyleRule){
						CSSStyleRule
						 cssrule = (CSSStyleRule)rule;
						selectorText  = cssrule.getSelectorText();
						
						// Removes the first "*." in the selector, e.g. "*.icon-add" becomes
						// "icon-add".
						selectorText = selectorText.replaceFirst("\\*\\.", "");
						
						// A grouped selector stays one entry because only the first "*." is
						// removed, so "*.a, *.b" gives "a, *.b".
						cssNames.add(selectorText);
					}
					
					
				}
		    }
		
	    return cssNames;

	} 
	

	

}
