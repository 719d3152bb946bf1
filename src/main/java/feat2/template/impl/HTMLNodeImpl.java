/*
 * Keeps each template node's place in a tree through public parent, prev and next links. The
 * children of a node form a doubly linked chain that starts at the parent's first child. The
 * insert methods splice in a whole chain, running from the given node to its getLast, and then
 * reset the parent of every inserted node. A missing link makes the getters throw
 * NodeNotFoundException instead of returning null.
 */
package feat2.template.impl;

import feat2.template.HTMLDocument;
import feat2.template.HTMLNode;
import feat2.template.NodeNotFoundException;

import org.w3c.dom.Node;

/**
 * HTMLノードの抽象実装
 */
public abstract class HTMLNodeImpl implements HTMLNode {
	/** 親ノード */
	public HTMLNodeImpl parent;

	/** 同じ階層にある、自分の前のノード */
	public HTMLNodeImpl prev;

	/** 同じ階層にある、自分の後のノード */
	public HTMLNodeImpl next;

	/** 子ノード(最も左にあるノード)を設定する */
	public abstract void setFirstChild(HTMLNode child);

	/**
	 * 次のノードを設定する
	 * @param next 次のノード
	 */
	public void setNext(HTMLNode next) {
		// The casts here and in the other setters require every linked node to be an HTMLNodeImpl;
		// any other HTMLNode type throws ClassCastException.
		this.next = (HTMLNodeImpl) next;
	}

	/**
	 * 親ノードを設定する
	 * @param parent 親ノード
	 */
	public void setParent(HTMLNode parent) {
		this.parent = (HTMLNodeImpl) parent;
	}

	/**
	 * 一つ前のノードを設定する
	 * @param prev 一つ前のノード
	 */
	public void setPrev(HTMLNode prev) {
		this.prev = (HTMLNodeImpl) prev;
	}

	/** DOMノード */
	private Node domNode;

	/**
	 * DOMを設定
	 */
	public void setDomNode(Node n) {
		domNode = n;
	
	}

	/**
	 * DOMノードを取得する
	 */
	public Node getDomNode() {
		return domNode;
	}
	
	/**
	 * 親ノードを取得する
	 * @return 親ノード
	 * @exception NodeNotFoundException
	 */
	public HTMLNode getParent() throws NodeNotFoundException {
		if (parent == null) throw new NodeNotFoundException();
		return parent;
	}

	/**
	 * ドキュメントを取得する
	 * @return ドキュメント
	 * @exception NodeNotFoundException
	 */
	public HTMLDocument getDocument() throws NodeNotFoundException {
		// Climbs parents until a node reports the document type; if the root is not a document,
		// getParent's NodeNotFoundException leaves this method.
		HTMLNode n = this;
		
		// ノード種別9(ドキュメント)に達するまで親をたどる
		while ( n.getNodeType() != NODETYPE_DOCUMENT ) n = n.getParent(); 
		
		return (HTMLDocument) n;
	}

	/**
	 * 子ノードを取得する
	 * @return 子ノード
	 * @exception NodeNotFoundException
	 */
	public abstract HTMLNode getFirstChild() throws NodeNotFoundException;

	/**
	 * 同じ階層にある、自分の後のノードを取得する
	 * @return 次のノード
	 * @exception NodeNotFoundException
	 */
	public HTMLNode getNext() throws NodeNotFoundException {
		if (next == null) throw new NodeNotFoundException();
		return next;
	}

	/**
	 * 同じ階層にある、自分の前のノードを取得する
	 * @return 前のノード
	 * @exception NodeNotFoundException
	 */
	public HTMLNode getPrev() throws NodeNotFoundException {
		if (prev == null) throw new NodeNotFoundException();
		return prev;
	}

	/**
	 * 同じ階層で最初にあるノードを取得する
	 * @return 最初のノード
	 */
	public HTMLNode getFirst() {
		HTMLNode n = this;
		// Walks back through getPrev and uses the NodeNotFoundException at the start of the chain
		// as the stop signal.
		while (true) {
			try {
				// 1つ前のノードを取得して無ければ中断する。
				// 中断するまで、ノードを前へシフトしていく
				n = n.getPrev();
			}
			catch (NodeNotFoundException ex) {
				return n;
			}
		}
	}

	/**
	 * 同じ階層で最後にあるノードを取得する
	 * @return 最後のノード
	 */
	public HTMLNode getLast() {
		HTMLNodeImpl n = this;
		
		while (n.next != null) {
			n = n.next;
		}
		
		return n;
	}

	/**
	 * 指定されたノードを後に挿入する
	 * @param n 挿入するノード
	 */
	public void insertAfter(HTMLNode n) {
		if (n == null) return;
		
		// n may head a chain whose last node is joined to this node's old next, so inserting X-Y
		// after A in A-B gives A-X-Y-B.
		HTMLNodeImpl last = (HTMLNodeImpl) n.getLast();

		// This must happen before this.next is overwritten below, or the old next node would be
		// lost.
		last.setNext(this.next);

		if (this.next != null) this.next.setPrev(last);
		
		this.next = (HTMLNodeImpl) n;	
		((HTMLNodeImpl) n).setPrev(this);
		
		TemplateUtil.setParentAll((HTMLNodeImpl) n, last, this.parent);

	}

	/**
	 * 指定されたノードを前に挿入する
	 * @param n 挿入するノード
	 */
	public void insertBefore(HTMLNode n) {
		if (n == null) return;
		
		// 自ノードの前後関係
		// 自ノード:this
		// 前になるノード: prev
		// 後ろになるノード: next 
		if (this.prev != null) this.prev.setNext(n);
		
		((HTMLNodeImpl) n).setPrev(this.prev);
		// this.prev has already been used for the links above before it is replaced here;
		// inserting X-Y before B in A-B gives A-X-Y-B.
		HTMLNodeImpl last = (HTMLNodeImpl) n.getLast();
		last.setNext(this);
		this.prev = last;
		
		
		try {
			// If this node was the parent's first child, the first-child pointer moves to n;
			// otherwise the inserted chain could not be reached from the parent.
			if (
				this.parent != null &&			
				this.parent instanceof HTMLCompositeNodeImpl &&				
				this.parent.getFirstChild() == this
				) {				
				((HTMLCompositeNodeImpl) this.parent).setFirstChild(n);
			}
		}
		catch ( NodeNotFoundException ex) {
		// 該当しない場合は無視
		}
		
		

		TemplateUtil.setParentAll((HTMLNodeImpl) n, last, this.parent);		
	}

	/**
	 * 親ノードから切り離す
	 */
	public void detach() {
		if (this.parent != null) {
			HTMLNodeImpl parentNode = this.parent;
			
			// 親の先頭の子であれば、先頭を次のノードへ付け替える
			try {
				// When this node is the first child, the parent's first child becomes this.next,
				// which is null if it was the only child.
				HTMLNodeImpl front = (HTMLNodeImpl) parentNode.getFirstChild();
				if (front == this) {
					parentNode.setFirstChild(this.next);
				}
			}
			catch (NodeNotFoundException ex) {}
			
			this.parent = null;			
		}		

		// 前後のノードからも切り離す
		if (this.prev != null) this.prev.setNext(this.next);
		if (this.next != null) this.next.setPrev(this.prev);
		
		this.prev = null;
		this.next = null;
	}

	
}
