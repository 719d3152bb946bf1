/*
 * View response element with a template path, an optional view class and an optional encoding;
 * getResponseInstance wraps it in a ViewResponse.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.Response;
import feat2.config.type.JavaIdentifier;
import feat2.impl.ViewResponse;

/**
 * viewエレメント。HTMLテンプレートをViewで編集して出力します。
 */
public class ViewConfig extends ResponseConfigBase
{
	/** 設定ファイルからの相対パス */
	private String template;

	/** Viewのクラス名(省略可) */
	private JavaIdentifier className;

	/** テンプレートのエンコード(省略可) */
	private String encoding;

	/** validate()で解決されるViewのクラス */
	private Class viewClass;

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public JavaIdentifier getClassName() {
		return className;
	}

	public void setClassName(JavaIdentifier className) {
		this.className = className;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public Class getViewClass() {
		return viewClass;
	}

	public Response getResponseInstance() {
		return new ViewResponse(this);
	}

	public String getElementName() {
		return "view";
	}

	public boolean validate(FeatErrors errs) {
		// Name and template are both checked through &, so both are reported when missing.
		boolean ret = ConfigUtil.validateRequired(getName(), "name", this, errs) & ConfigUtil.validateRequired(template, "template", this, errs);
		// The class is optional; when it is omitted, viewClass stays null and validation does not
		// fail on its account.
		if (className != null) {
			viewClass = ConfigUtil.validateClass(className, "class", this, errs);
			// && comes after the resolve call, so a failed class lookup makes the result false
			// without skipping the call.
			ret = ret && viewClass != null;
		}
		return ret;
	}
}
