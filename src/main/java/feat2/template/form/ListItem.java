package feat2.template.form;

import feat2.template.HTMLElement;

/**
 * SELECTで複数選択のときのOPTIONに相当するコンポーネント
 */
public interface ListItem {
	/** このコンポーネントが関連づいたHTML要素を取得する。 */
	public HTMLElement getElement();
}
