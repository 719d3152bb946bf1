/*
 * Lookup of HTMLNode values by name. It also gives the entry count, the names as an array and an
 * iterator.
 */
package feat2.template;

import java.util.Iterator;

/**
 * 名前でHTMLNodeを指定できる型です。
 *
 */
public interface HTMLNodeMap {

    /**
     * マップの数を取得します。
     */
    public int size();

    public HTMLNode get(String name);

    /**
     * 名前配列を取得します。
     */
    public String[] getNames();

    /**
     * これを利用しても、同じイテレータ中に変更をかけてはいけません。
     */
    public Iterator iterator();
}
