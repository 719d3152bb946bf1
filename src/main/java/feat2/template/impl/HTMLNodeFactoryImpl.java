/*
 * Builds each kind of template node through static methods, so callers outside the package can
 * reach the package-private HTMLElementImpl constructors. Elements made here always have a start
 * tag and a DOMElementImpl wrapper, and text nodes get their content through setRawText.
 */
package feat2.template.impl;

import feat2.template.HTMLDocument;
import feat2.template.HTMLElement;
import feat2.template.HTMLRemark;
import feat2.template.HTMLText;
import feat2.template.RemarkTextException;

public class HTMLNodeFactoryImpl {
	public static HTMLDocument createHTMLDocument() {
		return new HTMLElementImpl(true);
	}
	public static HTMLElement createHTMLElement(String tagName, boolean endTag) {
		return new HTMLElementImpl(tagName, true, endTag, false);
	}
	public static HTMLText createHTMLText(String text) {
		HTMLText ret = new HTMLTextImpl();
		ret.setRawText(text);
		return ret;
	}
	public static HTMLRemark createHTMLRemark(String text) throws RemarkTextException {
		return new HTMLRemarkImpl(text);
	}
}
