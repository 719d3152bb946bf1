/*
 * Abstract base of every configuration element, linking each element to its parent so code can
 * walk up to the enclosing feature or the root and build a slash-separated path for messages.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.ObjectUtil;

/**
 * 設定ファイルの各エレメントの基底クラス。
 */
public abstract class Config
{
	/** 親エレメント */
	private Config parent;

	/**
	 * エレメント名を返します。
	 */
	public abstract String getElementName();

	/**
	 * 設定内容を検証し、誤りをerrsに追加します。
	 * @return 誤りが無い場合true
	 */
	public abstract boolean validate(FeatErrors errs);

	public Config getParent() {
		return parent;
	}

	public void setParent(Config parent) {
		this.parent = parent;
	}

	/**
	 * 最も近い上位のfeatureエレメント(自身を含む)を返します。
	 */
	public FeatureConfig getFeatureConfig() {
		Config c = this;
		// Stops at the first FeatureConfig, starting with this element itself; the result is null
		// when none is above.
		while (c != null && !(c instanceof FeatureConfig)) {
			c = c.getParent();
		}
		return (FeatureConfig)c;
	}

	/**
	 * ルートのfeatエレメントを返します。
	 */
	public FeatConfig getFeatConfig() {
		Config c = this;
		while (c.getParent() != null) {
			c = c.getParent();
		}
		// The cast assumes the top of the chain is a FeatConfig; any other root throws
		// ClassCastException.
		return (FeatConfig)c;
	}

	/**
	 * メッセージ用のパスを返します。
	 */
	public String getConfigPath() {
		return toString();
	}

	/**
	 * エレメントのパスを返します。
	 * 例: feat/feature[sample]/command[hello]/bean[form]/input-param
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		if (parent != null) {
			buf.append(parent).append('/');
		}
		buf.append(getElementName());
		// Looks up a "name" bean property; elements where it yields null get no brackets, as the
		// root does in feat/feature[sample].
		Object name = ObjectUtil.getBeanMap(this).get("name");
		if (name != null) {
			buf.append('[').append(name).append(']');
		}
		return buf.toString();
	}
}
