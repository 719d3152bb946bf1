package feat2.template;

/**
 * このパッケージにおけるトップレベルノードを表現します。
 *
 */
public interface HTMLDocument extends HTMLNode,CompositeNode {

    /**
     * このドキュメントのエンコードを取得します。
     */
    public String getEncoding();

    /**
     * 指定されたノードを返します。
     */
    public HTMLNode find(String name) throws NodeNotFoundException;

    /**
     * 指定したcss記法で表された要素を取得します。
     * ただし指定は「#id」と「.cls」記法のみ対応します。
     */
    public HTMLNodeList select(String selector);

    /**
     * HTML文字列として出力します。
     */
    public String toHTML();
}
