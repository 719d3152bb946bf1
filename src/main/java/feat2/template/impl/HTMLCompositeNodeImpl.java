/*
 * Holds child nodes as a sibling chain reached through firstChild, with the children linked by
 * prev/next and pointing back to this node as parent. addChild, addText, setText and clear keep
 * that chain, resetting parent links through TemplateUtil.setParentAll. Text and tag queries wrap
 * firstChild in a NodeListIterator, pass it to NodeSelector, and turn a null result into
 * NodeNotFoundException. findElement walks the subtree itself, and count and findElementByClass
 * use a NodeTreeIterator rooted here.
 */
package feat2.template.impl;

import feat2.template.CompositeNode;
import feat2.template.HTMLElement;
import feat2.template.HTMLNode;
import feat2.template.HTMLText;
import feat2.template.NodeListIterator;
import feat2.template.NodeNotFoundException;
import feat2.template.NodeSelector;
import feat2.template.NodeTreeIterator;

/** 子ノードを意味する継承関係を考慮して FirstChild への参照を持つ HTMLNode */
public abstract class HTMLCompositeNodeImpl extends HTMLNodeImpl implements CompositeNode {
	/**
	 * Null means no children. getFirstChild turns that into an exception, while the other methods
	 * test the field directly.
	 */
	public HTMLNodeImpl firstChild;

	public void setFirstChild(HTMLNode child) {
		// Only the head reference changes here; parent and prev links of the new chain are left as
		// they are.
		this.firstChild = (HTMLNodeImpl)child;
	}

	/**
	 * Cuts node, and whatever follows it, out of its chain. The previous sibling's next is
	 * cleared, the parent drops it if it was the first child, and then parent links are reset
	 * starting at node. The detached run is returned, which is how assemble gets the old attribute
	 * list.
	 */
	protected HTMLNode detachAll(HTMLNode node) {
		if (node == null) { return null; }

		// A missing prev or parent surfaces as NodeNotFoundException and is skipped, so a head
		// node or a parentless node still detaches.
		try { // node.getPrev().setNext(null) の等価表現
			((HTMLNodeImpl)node.getPrev()).setNext(null);
		} catch (NodeNotFoundException ignored) {}
		try { // node.getParent().setFirstChild(null) の等価表現
			HTMLNodeImpl parentNode = (HTMLNodeImpl)node.getParent();
			if (parentNode.getFirstChild() == node) {
				parentNode.setFirstChild(null);
			}
		} catch (NodeNotFoundException ignored) {}
		TemplateUtil.setParentAll((HTMLNodeImpl)node, null, null);

		return node;
	}

	/** 子ノードのリストの先頭に相当する再帰単位のノードを取得する。 */
	public HTMLNode getFirstChild() throws NodeNotFoundException {
		if (this.firstChild == null) { throw new NodeNotFoundException(); }
		return this.firstChild;
	}

	/** 子ノードのリストへノードを追加する。 */
	public void addChild(HTMLNode node) {
		if (node == null) { return; }
		HTMLNodeImpl child = (HTMLNodeImpl)node;
		// An empty list takes the node as head with its prev cleared. Otherwise the node is
		// inserted after the current last sibling.
		if (this.firstChild == null) {
			this.firstChild = child;
			child.setPrev(null);
		} else {
			this.firstChild.getLast().insertAfter(child);
		}
		TemplateUtil.setParentAll(child, null, this);
	}

	// implement TextInterface

	public String getString() {
		StringBuffer buf = new StringBuffer();
		NodeListIterator it = new NodeListIterator(this.firstChild);
		HTMLText textNode;
		// The same iterator is passed on every call, so each getText resumes after the previous
		// match. The loop therefore concatenates the text nodes NodeSelector yields, in order,
		// until it returns null.
		while ((textNode = NodeSelector.getText(it)) != null) {
			buf.append(textNode.getText());
		}
		return buf.toString();
	}

	public void setText(String text) {
		clear();
		if (text != null) {
			addText(text);
		}
	}

	public void addText(String text) {
		if (text == null) { return; }

		try {
			// When the last child is already a text node, the text goes to that node's addText
			// instead of becoming a new sibling.
			HTMLNode lastChild = getFirstChild().getLast();
			if (lastChild instanceof HTMLTextImpl) {
				((HTMLTextImpl)lastChild).addText(text);
				return;
			}
		} catch (NodeNotFoundException ex) {}
		HTMLText textNode = new HTMLTextImpl();
		textNode.setText(text);

		addChild(textNode);
	}

	public void clear() {
		if (this.firstChild == null) { return; }
		// Only parent links and the head are cleared; the removed nodes keep their sibling links
		// among themselves.
		TemplateUtil.setParentAll(this.firstChild, null, null);
		this.firstChild = null;
	}

	public HTMLText getText() throws NodeNotFoundException {
		HTMLText ret = NodeSelector.getText(new NodeListIterator(this.firstChild));
		if (ret == null) { throw new NodeNotFoundException(); }
		return ret;
	}
	public HTMLText getText(int n) throws NodeNotFoundException {
		HTMLText ret = NodeSelector.getText(new NodeListIterator(this.firstChild), n);
		if (ret == null) { throw new NodeNotFoundException(); }
		return ret;
	}

	public HTMLText getLastText() throws NodeNotFoundException {
		HTMLText ret = NodeSelector.getLastText(new NodeListIterator(this.firstChild));
		if (ret == null) { throw new NodeNotFoundException(); }
		return ret;
	}

	// implement CompositeNode

	/**
	 * 子孫の中でタグにマッチする最初のノードを取得する。
	 * 
	 * @param tagName タグの名前 (ex. body)
	 * @throws NodeNotFoundException タグが見つからなかった場合
	 */
	public HTMLElement getTag(String tagName) throws NodeNotFoundException {
		HTMLElement ret = NodeSelector.getTag(new NodeListIterator(this.firstChild), tagName);
		if (ret == null) { throw new NodeNotFoundException(); }
		return ret;
	}

	/**
	 * 子孫の中でタグにマッチする最初から数えてn番目のノードを取得する。
	 * 
	 * @param tagName タグの名前 (ex. td)
	 * @param n タグの何番目か
	 * @throws NodeNotFoundException タグが見つからなかった場合
	 */
	public HTMLElement getTag(String tagName, int n) throws NodeNotFoundException {
		HTMLElement ret = NodeSelector.getTag(new NodeListIterator(this.firstChild), tagName, n);
		if (ret == null) { throw new NodeNotFoundException(); }
		return ret;
	}

	/**
	 * 子孫の中でタグにマッチする最後のノードを取得する。
	 * 
	 * @param tagName タグの名前 (ex. script)
	 * @throws NodeNotFoundException タグが見つからなかった場合
	 */
	public HTMLElement getLastTag(String tagName) throws NodeNotFoundException {
		HTMLElement ret = NodeSelector.getLastTag(new NodeListIterator(this.firstChild), tagName);
		if (ret == null) { throw new NodeNotFoundException(); }
		return ret;
	}

	/**
	 * このノード以下の全ノード数を返します。
	 */
	public int count() {
		int count = 0;
		NodeTreeIterator it = new NodeTreeIterator(this);
		while (it.hasNext()) {
			count++;
			it.nextNode();
		}
		return count;
	}

	/**
	 * id を指定して要素を取得する。
	 */
	public HTMLElement findElement(String id) throws NodeNotFoundException {
		HTMLElement ret = findElementLocal(this, id);
		if (ret == null) {
			throw new NodeNotFoundException("HTMLCompositeNode.findElement(\""+id+"\")");
		}
		return ret;
	}
	/**
	 * Searches depth first and pre-order: each node's id is checked, then its children, then its
	 * later siblings. The loop stops at this node instead of moving to its siblings, so only this
	 * node and its descendants are searched. A null id never matches, and the first match in
	 * document order wins.
	 */
	private HTMLElement findElementLocal(HTMLNodeImpl element, String id) {
		HTMLNodeImpl node = element;

		while (node != null) {
			if (node instanceof HTMLElement) {
				String xid = ((HTMLElement)node).getId();
				if (xid != null && xid.equals(id)) {
					return (HTMLElement)node;
				}
			}
			if (node instanceof HTMLCompositeNodeImpl) {
				HTMLNodeImpl child = ((HTMLCompositeNodeImpl)node).firstChild;
				if (child != null) {
					HTMLElement ret = findElementLocal(child, id);
					if (ret != null) { return ret; }
				}
			}
			// 自身の兄弟は探さない
			node = node == this ? null : node.next;
		}
		return null;
	}

	/** クラスを指定して要素を取得する */
	public HTMLElement findElementByClass(String className) throws NodeNotFoundException {
		HTMLElement ret = NodeSelector.getElementByClass(new NodeTreeIterator(this), className);
		if (ret == null) { throw new NodeNotFoundException(); }
		return ret;
	}
}
