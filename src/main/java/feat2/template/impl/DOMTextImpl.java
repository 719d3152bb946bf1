/*
 * Presents an HTMLNodeImpl as a DOM Text node named #text, with its character data handled by
 * DOMCharacterDataImpl.
 */
package feat2.template.impl;

import org.w3c.dom.DOMException;
import org.w3c.dom.Text;

public class DOMTextImpl extends DOMCharacterDataImpl implements Text {
	public DOMTextImpl(HTMLNodeImpl htmlNode) {
		super(htmlNode);
	}

	// Node
	public String getLocalName() {
		return "#text";
	}
	public String getNodeName() {
		return "#text";
	}

	// Text
	public Text splitText(int offset) throws DOMException {
		// Splitting always fails with NO_MODIFICATION_ALLOWED_ERR and an empty message, and
		// replaceWholeText fails the same way.
		throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "");
	}
	public boolean isElementContentWhitespace() {
		return false;
	}
	public String getWholeText() {
		// Returns only this node's own data, without joining in any neighbouring text nodes.
		return getData();
	}
	public Text replaceWholeText(String content) throws DOMException {
		throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "");
	}
}
