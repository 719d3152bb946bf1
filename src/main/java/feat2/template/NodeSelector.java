/*
 * Scans a NodeIterator forward and picks text or element nodes by kind, tag name compared without
 * case, position or class, returning null when nothing matches. Every method consumes the iterator
 * it is given. The "last" and "all" variants therefore call the first-match search repeatedly on
 * the same iterator, and each call resumes where the previous one stopped.
 */
package feat2.template;

import feat2.template.impl.HTMLNodeListImpl;

/**
 * NodeIteratorの辿るノードから
 * テキストやタグを選び出します。
 * 見つからない場合はnullを返します。
 */
public class NodeSelector {

    /**
     * 最初のテキストを返します。
     */
    public static HTMLText getText(NodeIterator it) {
        return getText(it, 0);
    }

    /**
     * n番目(0から数える)のテキストを返します。
     */
    public static HTMLText getText(NodeIterator it, int n) {
        while (it.hasNext()) {
            HTMLNode node = it.nextNode();
            // n is decremented only for text nodes because && short-circuits. For example, n=1
            // skips the first text and returns the second.
            if (node instanceof HTMLText && n-- == 0) {
                return (HTMLText) node;
            }
        }
        return null;
    }

    /**
     * 最後のテキストを返します。
     */
    public static HTMLText getLastText(NodeIterator it) {
        HTMLText ret = null;
        HTMLText text;
        // Each call continues from the iterator's current position, so the loop ends holding the
        // final text seen, or null if there was none.
        while ((text = getText(it)) != null) {
            ret = text;
        }
        return ret;
    }

    /**
     * 指定した名前(大文字小文字は区別しない)の最初のタグを返します。
     */
    public static HTMLElement getTag(NodeIterator it, String tagName) {
        return getTag(it, tagName, 0);
    }

    /**
     * 指定した名前のn番目(0から数える)のタグを返します。
     */
    public static HTMLElement getTag(NodeIterator it, String tagName, int n) {
        while (it.hasNext()) {
            HTMLNode node = it.nextNode();
            // The name and counter checks come after the instanceof test, so only tags with a
            // matching name use up n.
            if (node instanceof HTMLElement && tagName.equalsIgnoreCase(((HTMLElement) node).getTagName()) && n-- == 0) {
                return (HTMLElement) node;
            }
        }
        return null;
    }

    /**
     * 指定した名前の最後のタグを返します。
     */
    public static HTMLElement getLastTag(NodeIterator it, String tagName) {
        HTMLElement ret = null;
        HTMLElement tag;
        while ((tag = getTag(it, tagName)) != null) {
            ret = tag;
        }
        return ret;
    }

    /**
     * 指定したクラスを持つ最初の要素を返します。
     */
    public static HTMLElement getElementByClass(NodeIterator it, String className) {
        while (it.hasNext()) {
            HTMLNode node = it.nextNode();
            // Only elements are asked about their class; other nodes are skipped.
            if (node instanceof HTMLElement && ((HTMLElement) node).containsClassValue(className)) {
                return (HTMLElement) node;
            }
        }
        return null;
    }

    /**
     * 指定した名前のタグをすべて返します。
     */
    public static HTMLNodeList selectTags(NodeIterator it, String tagName) {
        HTMLNodeListImpl ret = new HTMLNodeListImpl();
        HTMLElement tag;
        // The iterator is exhausted afterwards. An empty list, not null, is returned when no tag
        // matches.
        while ((tag = getTag(it, tagName)) != null) {
            ret.add(tag);
        }
        return ret;
    }
}
