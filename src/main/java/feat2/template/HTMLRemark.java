package feat2.template;

/**
 * HTMLのコメントに相当します。
 *
 */
public interface HTMLRemark extends HTMLNode {

    /**
     * テキストをセットします。
     * 既にあった場合、置換します。
     */
    public void setText(String text) throws RemarkTextException;

    /**
     * このノードが示す文字列を取得します。
     */
    public String getText();

    /**
     * テキストを追加をします。
     */
    public void addText(String text) throws RemarkTextException;
}
