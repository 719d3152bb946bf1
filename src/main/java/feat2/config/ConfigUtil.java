/*
 * Shared checks used while validating configuration. Each failing check adds a ConfigError to the
 * caller's FeatErrors, carrying the attribute name, a message id and the config. It also reports
 * failure through its return value, so callers can keep going and collect every problem.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.FeatError;
import feat2.ObjectUtil;
import feat2.config.type.JavaIdentifier;

/**
 * 設定の検証で共通に使う処理。
 */
public class ConfigUtil
{
	/**
	 * 必須の属性が設定されているかを検証します。
	 */
	public static boolean validateRequired(Object value, String attr, Config config, FeatErrors errs) {
		if (value == null) {
			// A null value means the attribute was absent, so the error has no value to show,
			// hence the null first argument.
			errs.add(new ConfigError(null, attr, "config.required", FeatError.ERROR, config));
			return false;
		}
		return true;
	}

	/**
	 * クラス名の属性を検証し、そのクラスを返します。
	 * @return クラス。誤りがある場合null
	 */
	public static Class validateClass(JavaIdentifier className, String attr, Config config, FeatErrors errs) {
		// A missing name is reported once, as required, and not also as class-not-found.
		if (!validateRequired(className, attr, config, errs)) {
			return null;
		}
		Class ret = null;
		try {
			ret = ObjectUtil.loadClass(className.getValue(), null);
		}
		catch (ClassNotFoundException ex) {
		}
		// The ClassNotFoundException above is swallowed, so a thrown exception and a null result
		// both end here as one config.class.notfound error naming the class.
		if (ret == null) {
			errs.add(new ConfigError(className.getValue(), attr, "config.class.notfound", FeatError.ERROR, config));
		}
		return ret;
	}

	/**
	 * 子エレメントをすべて検証します。
	 */
	public static boolean validate(Config[] configs, FeatErrors errs) {
		boolean ret = true;
		for (int i = 0; i < configs.length; i++) {
			// The call comes before && so every child is validated and reports its errors even
			// after an earlier child failed; ret ends false if any child failed.
			ret = configs[i].validate(errs) && ret;
		}
		return ret;
	}
}
