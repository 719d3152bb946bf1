/*
 * Input element naming a request parameter in ref; property and ref are both required and are
 * checked together through &.
 */
package feat2.config;

import feat2.FeatErrors;

/**
 * リクエストパラメータを入力するエレメント。
 */
public class InputParamConfig extends InputConfigBase
{
	/** リクエストパラメータ名 */
	private String ref;

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getElementName() {
		return "input-param";
	}

	public boolean validate(FeatErrors errs) {
		return super.validate(errs) & ConfigUtil.validateRequired(ref, "ref", this, errs);
	}
}
