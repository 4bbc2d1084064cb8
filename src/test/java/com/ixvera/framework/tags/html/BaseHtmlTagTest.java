/*
 * Renders the framework's JSP tags as a container would. Each tag class is found in the ixvera.tld
 * descriptor, its attributes are set as bean properties, then start, optional body and end run
 * against a mock page. The request field is shared by every render in a test, so page state set on
 * it reaches the later tags. The tests check the descriptor against the classes, page state on
 * forms, and checkbox output.
 */
package com.ixvera.framework.tags.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvera.framework.web.PageState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequestEvent;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.request.RequestContextListener;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The html tags as a page uses them: named by the descriptor, attributes set, start, body, end.
 */
public class BaseHtmlTagTest {

	/**
	 * One request per test instance; every render of a test builds its page on it.
	 */
	private final MockHttpServletRequest request = new MockHttpServletRequest();

	/** tag name: its class, then its attribute names */
	private static Map<String, List<String>> descriptor() throws Exception {
		// LinkedHashMap keeps the descriptor's tag order, which the first test asserts as a
		// string.
		Map<String, List<String>> tags = new LinkedHashMap<String, List<String>>();
		// The descriptor is parsed afresh on each call; every tag element becomes one entry.
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(BaseHtmlTagTest.class.getResourceAsStream("/META-INF/ixvera.tld")).getElementsByTagName("tag");
		for (int i = 0; i < list.getLength(); i++) {
			Element tag = (Element) list.item(i);
			List<String> names = new ArrayList<String>();
			// Index 0 is the tag class and the rest are attribute names; render and the descriptor
			// test both rely on this layout.
			names.add(text(tag, "tag-class"));
			NodeList attributes = tag.getElementsByTagName("attribute");
			for (int j = 0; j < attributes.getLength(); j++) {
				names.add(text((Element) attributes.item(j), "name"));
			}
			tags.put(text(tag, "name"), names);
		}
		return tags;
	}

	private static String text(Element element, String child) {
		// getElementsByTagName searches all descendants, so for a tag element the first matching
		// element in document order is used; this must be the tag's own child rather than one
		// inside an attribute.
		return element.getElementsByTagName(child).item(0).getTextContent().trim();
	}

	private String render(String name, String body, String... attributes) throws Exception {
		// Each call creates a fresh handler by reflection on the class the descriptor names.
		return render((Tag) Class.forName(descriptor().get(name).get(0)).newInstance(), body, attributes);
	}

	private String render(Tag tag, String body, String... attributes) throws Exception {
		BeanWrapper handler = new BeanWrapperImpl(tag);
		// attributes are name and value pairs, so the array must have an even length.
		for (int i = 0; i < attributes.length; i += 2) {
			// BeanWrapper converts each string to its property's type, as the container does for
			// literal attribute values.
			handler.setPropertyValue(attributes[i], attributes[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// UTF-8 so non-ASCII output, such as the full-width colon the label writes, comes back
		// intact.
		response.setCharacterEncoding("UTF-8");
		MockPageContext page = new MockPageContext(new MockServletContext(), request, response);
		tag.setPageContext(page);
		// As in a container, the body is written only when the start tag does not skip it and a
		// body is given.
		if (tag.doStartTag() != Tag.SKIP_BODY && body != null) {
			page.getOut().write(body);
		}
		tag.doEndTag();
		page.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	public void descriptorNamesEachTagWithAttributesItsClassTakes() throws Exception {
		Map<String, List<String>> tags = descriptor();
		assertEquals("[form, search, view, label, checkbox, duplicateCheckbox, systemConfig]", tags.keySet().toString());
		for (List<String> tag : tags.values()) {
			BeanWrapper handler = new BeanWrapperImpl(Class.forName(tag.get(0)));
			// Wrapping the class makes BeanWrapper create an instance with its no-argument
			// constructor. The test then checks the instance is a Tag and that every declared
			// attribute has a setter.
			assertTrue(tag.get(0), handler.getWrappedInstance() instanceof Tag);
			for (String attribute : tag.subList(1, tag.size())) {
				assertTrue(tag.get(0) + " " + attribute, handler.isWritableProperty(attribute));
			}
		}
	}

	@Test
	public void formsCarryThePageStateOfTheRequest() throws Exception {
		// Before any page state is set on the request, the form writes no state attribute.
		assertEquals("<form style='margin:1px;'  id=\"f\">body</form>", render("form", "body", "id", "f"));
		// bound as web.xml's listener binds a page request
		RequestContextListener listener = new RequestContextListener();
		ServletRequestEvent event = new ServletRequestEvent(new MockServletContext(), request);
		// The request is bound to the thread while the update state is set, then unbound. The
		// expected output below shows the state still reaches the tags through the request.
		listener.requestInitialized(event);
		PageState.setUpdateState();
		listener.requestDestroyed(event);
		assertEquals("<form style='margin:1px;'  id=\"f\" name=\"n\" state=\"update\">body</form>",
				render("form", "body", "id", "f", "name", "n"));
		assertEquals("<form style='margin:1px;'  name=\"s\" state=\"update\">body</form>", render("search", "body", "name", "s"));
		assertEquals("<div style='margin:1px;'  id=\"v\" state=\"update\">body</div>", render("view", "body", "id", "v"));
		// required adds a red asterisk, and the label always appends a full-width colon to its
		// body.
		assertEquals("<label><font color='#CC0000'>*</font>Name：</label>", render("label", "Name", "required", "true"));
		assertEquals("<label>Name：</label>", render("label", "Name"));
	}

	@Test
	public void checkboxKeepsItsHiddenInputInStep() throws Exception {
		// No body; by default the box is checked and its hidden input holds 1.
		String html = render("checkbox", null, "hiddenId", "on", "hiddenName", "on");
		assertTrue(html, html.contains("checked='checked'") && html.contains("<input type='hidden' id='on' name='on' value='1'"));
		String[] groups = html.split("groupId='");
		// The 36 characters after each groupId=' must match, tying the visible box to its hidden
		// input.
		assertEquals(groups[1].substring(0, 36), groups[2].substring(0, 36));
		// the container reuses one handler for the tags of a page with the same attributes
		Checkbox box = new Checkbox();
		// A reused handler must not carry the checked state of the previous render: false gives an
		// unchecked box with 0, then true gives a checked one with 1.
		html = render(box, null, "hiddenName", "a", "defaultChecked", "false");
		assertTrue(html, !html.contains("checked=") && html.contains("name='a' value='0'"));
		html = render(box, null, "hiddenName", "b", "defaultChecked", "true");
		assertTrue(html, html.contains("checked=") && html.contains("name='b' value='1'"));
		// A default equal to checkValue checks the box even though defaultChecked is false.
		html = render("checkbox", null, "checkValue", "Y", "defaultValue", "Y", "defaultChecked", "false");
		assertTrue(html, html.contains("checked=") && html.contains("value='Y'"));
		// A default other than checkValue leaves the box unchecked and puts that default in the
		// hidden input.
		html = render("checkbox", null, "checkValue", "Y", "defaultValue", "N");
		assertTrue(html, !html.contains("checked=") && html.contains("value='N'"));
	}

	@Test
	public void duplicateCheckboxChecksTheDefaults() throws Exception {
		// items is a comma-separated list of text|value pairs, and defaultValue lists the values
		// to check.
		String[] boxes = render("duplicateCheckbox", null, "hiddenId", "days", "hiddenName", "days", "items",
				"Mon|1,Tue|2,Wed|3", "defaultValue", "1,3").split("</label>");
		// Splitting on the label end gives the three boxes plus the trailing hidden input.
		assertEquals(4, boxes.length);
		assertTrue(boxes[0], boxes[0].contains("value='1'") && boxes[0].contains("checked=") && boxes[0].endsWith(">Mon"));
		assertTrue(boxes[1], boxes[1].contains("value='2'") && !boxes[1].contains("checked=") && boxes[1].endsWith(">Tue"));
		assertTrue(boxes[2], boxes[2].contains("value='3'") && boxes[2].contains("checked=") && boxes[2].endsWith(">Wed"));
		assertTrue(boxes[3], boxes[3].contains("<input type='hidden' id='days' name='days' value='1,3'"));
		// With no items nothing is written at all.
		assertEquals("", render("duplicateCheckbox", null, "hiddenId", "days"));

		DuplicateCheckbox listed = new DuplicateCheckbox();
		// Items can also be set directly as a list; the expected output then starts with the
		// hidden input.
		listed.setItems(java.util.Arrays.asList("Mon|1"));
		assertTrue(render(listed, null).startsWith("<input type='hidden'"));
	}
}
