/*
 * Checks one date string against a SimpleDateFormat pattern, yyyy/MM/dd unless setPattern changes
 * it. Blank passes, and the pattern is offered to the message as a keyword.
 */
package feat2.validation;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.validator.GenericValidator;

/**
 * 書式つき日付バリデータ
 */
public class SimpleDateValidator implements SingleValueValidator {
	/** 日付の書式 */
	private String pattern = "yyyy/MM/dd";

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.SingleValueValidator#validate(java.lang.String)
	 */
	public boolean validate(String value) {
		if (ValidatorUtil.isBlankOrNull(value)) return true;
		// The last argument asks Commons Validator for strict parsing, so the value must follow
		// the pattern: with dd.MM.yyyy, "29.02.2024" passes and "2024/02/29" fails.
		return GenericValidator.isDate(value, pattern, true);
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		return "error.validation.simpledate";
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		HashMap ret = new HashMap();
		// Lets the message show the expected format through {pattern}.
		ret.put("pattern", pattern);
		return ret;
	}

	/**
	 * @param pattern 日付の書式(SimpleDateFormat)
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
}
