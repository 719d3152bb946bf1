package feat2.template;

/**
 * ノードは意味は解析しません。
 * 次のようなタイプが定義されます。
 *  属性/タグ/テキスト
 *
 */
public interface HTMLNode {

    /**
     * このノードがタグであることを表します。
     */
    public static final int NODETYPE_ELEMENT = 1;

    /**
     * このノードがドキュメント(タグの塊)であることを表します。
     */
    public static final int NODETYPE_DOCUMENT = 9;

    /**
     * このノードが属性であることを表します。
     */
    public static final int NODETYPE_ATTRIBUTE = 2;

    /**
     * このノードがテキストであることを表します。
     */
    public static final int NODETYPE_TEXT = 3;

    /**
     * このノードが注釈(remarkタグなど)であることを表します。
     */
    public static final int NODETYPE_REMARK = 8;

    /**
     * このノードの親ノードを取得します。
     */
    public HTMLNode getParent() throws NodeNotFoundException;

    /**
     * このノードのドキュメントを取得出来ます。
     * 不正ノードの場合、例外が発生します。
     */
    public HTMLDocument getDocument() throws NodeNotFoundException;

    /**
     * このノードの最初の子ノードを取得します。
     */
    public HTMLNode getFirstChild() throws NodeNotFoundException;

    /**
     * このノードの次の兄弟ノードを取得します。
     */
    public HTMLNode getNext() throws NodeNotFoundException;

    /**
     * このノードの前の兄弟ノードを取得します。
     */
    public HTMLNode getPrev() throws NodeNotFoundException;

    /**
     * 先頭のノードを取得します。
     * 無かった場合nullが返ります。
     */
    public HTMLNode getFirst();

    /**
     * 末尾のノードを取得します。
     * 無かった場合nullが返ります。
     */
    public HTMLNode getLast();

    /**
     * このノードの値を文字列にして提供します。
     */
    public String getValue();

    /**
     * 引数のノードを自身の後ろに挿入します。
     */
    public void insertAfter(HTMLNode node);

    /**
     * 引数のノードを自身の前に挿入します。
     */
    public void insertBefore(HTMLNode node);

    /**
     * このノードのコピーを作成します。
     */
    public HTMLNode copy(boolean deep);

    /**
     * このノードを切り取ります。
     */
    public void detach();

    /**
     * ノードタイプを取得します。
     */
    public int getNodeType();

    /**
     * このノードのHTMLソースを取得します。
     */
    public StringBuffer toHTML(StringBuffer sb);


}
