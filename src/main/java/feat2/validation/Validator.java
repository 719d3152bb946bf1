/*
 * Common contract that gives each validator its message id and message keywords.
 */
package feat2.validation;

import java.util.Map;

/**
 * バリデータインタフェース
 */
public interface Validator {
	public String getDefaultMessageId();
	public Map getKeywords();
}
