/*
 * Input element naming a string resource in ref; property and ref are both required, and each is
 * checked even when the other fails.
 */
package feat2.config;

import feat2.FeatErrors;

/**
 * 文字列リソースを入力するエレメント。
 */
public class InputResourceConfig extends InputConfigBase
{
	/** リソース名 */
	private String ref;

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getElementName() {
		return "input-resource";
	}

	public boolean validate(FeatErrors errs) {
		return super.validate(errs) & ConfigUtil.validateRequired(ref, "ref", this, errs);
	}
}
