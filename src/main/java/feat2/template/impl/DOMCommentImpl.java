/*
 * Presents an HTMLNodeImpl as a DOM Comment node, using DOMCharacterDataImpl for its text; its
 * local name and node name are both #comment.
 */
package feat2.template.impl;

import org.w3c.dom.Comment;

public class DOMCommentImpl extends DOMCharacterDataImpl implements Comment {
	public DOMCommentImpl(HTMLNodeImpl htmlNode) {
		super(htmlNode);
	}

	// Node
	public String getLocalName() {
		return "#comment";
	}
	public String getNodeName() {
		return "#comment";
	}
}
