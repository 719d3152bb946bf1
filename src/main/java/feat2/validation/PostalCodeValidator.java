/*
 * Checks a postal code given either as one value (three digits, an optional hyphen, four digits)
 * or as two values of three and four digits. Blank passes, and any other count of values fails.
 */
package feat2.validation;

import java.util.Map;

/**
 * 郵便番号バリデータ<br />
 * 一つの値(123-4567、1234567)か、二つの値(123、4567)を検証する
 */
public class PostalCodeValidator implements ArrayValueValidator {

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.ArrayValueValidator#validate(java.lang.String[])
	 */
	public boolean validate(String[] values) {
		if (ValidatorUtil.isBlankOrNull(values)) return true;

		if (values.length == 1) {
			// matches needs the whole string to fit: "123-4567" and "1234567" pass, while
			// "123-456" fails.
			return values[0] != null && values[0].matches("\\d{3}-?\\d{4}");
		}
		// Any other count of values, including three or more, ends false here.
		return values.length == 2 && ValidatorUtil.isNotBlank(values, 2)
			&& values[0].matches("\\d{3}") && values[1].matches("\\d{4}");
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		return "error.validation.postalcode";
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		return null;
	}

}
