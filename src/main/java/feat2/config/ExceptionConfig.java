/*
 * Maps an exception class to a response name. Commands and features search lists of these by
 * thrown class, and validate resolves the class name into a Class.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.config.type.Identifier;
import feat2.config.type.JavaIdentifier;

import java.util.List;

/**
 * exceptionエレメント。
 * Actionが投げた例外のクラスに応じたresponse名を表します。
 */
public class ExceptionConfig extends Config
{
	private JavaIdentifier className;

	private Identifier response;

	/** validate()で解決される例外のクラス */
	private Class exceptionClass;

	public JavaIdentifier getClassName() {
		return className;
	}

	public void setClassName(JavaIdentifier className) {
		this.className = className;
	}

	public Identifier getResponseName() {
		return response;
	}

	public void setResponse(Identifier response) {
		this.response = response;
	}

	/**
	 * 投げられた例外のクラスか、そのスーパークラスを指定した最初の設定を返します。
	 * @param exceptions ExceptionConfigのリスト
	 */
	static ExceptionConfig getException(List exceptions, Class thrown) {
		for (int i = 0; i < exceptions.size(); i++) {
			ExceptionConfig conf = (ExceptionConfig)exceptions.get(i);
			// Unresolved entries are skipped. isAssignableFrom also matches subclasses, so with
			// Exception listed before IOException, a thrown IOException picks the Exception entry.
			if (conf.exceptionClass != null && conf.exceptionClass.isAssignableFrom(thrown)) {
				return conf;
			}
		}
		return null;
	}

	public String getElementName() {
		return "exception";
	}

	public boolean validate(FeatErrors errs) {
		exceptionClass = ConfigUtil.validateClass(className, "class", this, errs);
		// The class is resolved before this line, so a bad class and a missing response are both
		// reported.
		return ConfigUtil.validateRequired(response, "response", this, errs) && exceptionClass != null;
	}
}
