/*
 * Base of input elements: the property to fill and an optional resource ID for its display name;
 * only the property is required.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.config.type.JavaIdentifier;

/**
 * Beanやバリデータのプロパティに値を与える入力エレメントの基底クラス。
 */
public abstract class InputConfigBase extends Config
{
	/** 値を設定するプロパティ */
	private JavaIdentifier property;

	/** プロパティの表示名のリソースID */
	private String nameId;

	public JavaIdentifier getPropertyName() {
		return property;
	}

	/**
	 * Named for the property attribute, which populate turns into setProperty; the getter is
	 * getPropertyName.
	 */
	public void setProperty(JavaIdentifier property) {
		this.property = property;
	}

	public String getNameId() {
		return nameId;
	}

	public void setNameId(String nameId) {
		this.nameId = nameId;
	}

	public boolean validate(FeatErrors errs) {
		return ConfigUtil.validateRequired(property, "property", this, errs);
	}
}
