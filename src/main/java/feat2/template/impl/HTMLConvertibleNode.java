package feat2.template.impl;

import feat2.template.HTMLNode;

/**
 * HTMLNode に変換可能なノードを示す。
 */
public interface HTMLConvertibleNode {
	/** このノードに関連したHTMLNodeを返す。*/
	public HTMLNode convertHTML();
}
