/*
 * Input element whose value is the literal text of its value attribute.
 */
package feat2.config;

import feat2.FeatErrors;

/**
 * 設定ファイルに書いた値を入力するエレメント。
 */
public class InputLiteralConfig extends InputConfigBase
{
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getElementName() {
		return "input-literal";
	}

	public boolean validate(FeatErrors errs) {
		// The & runs both checks, so a missing property and a missing value are both reported.
		return super.validate(errs) & ConfigUtil.validateRequired(value, "value", this, errs);
	}
}
