package feat2.template;

/**
 * テキストノードを表現します。
 *
 */
public interface HTMLText extends HTMLNode {

    /**
     * テキストをセットします。
     * 既にあった場合、置換します。
     */
    public void setText(String text);

    /**
     * このテキストにエスケープを含まない文字列をセットします。
     * 既にあった場合、置換します。
     */
    public void setRawText(String text);

    /**
     * テキストを追加をします。
     * つまり自身持つ文字列に追加されます。
     * 新規にノード作成されるわけではありません。
     */
    public void addText(String text);

    /**
     * エスケープを含まない文字列を追加をします。
     * つまり自身持つ文字列に追加されます。
     * 新規にノード作成されるわけではありません。
     */
    public void addRawText(String text);

    /**
     * このノードが示す文字列を取得します。
     */
    public String getText();
}
