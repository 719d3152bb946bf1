/*
 * Checks a card number entered across several fields by joining them in order and passing the
 * result to Commons Validator's isCreditCard. Nothing entered passes, leaving that case to a
 * required check.
 */
package feat2.validation;

import feat2.StringUtil;

import java.util.Map;

import org.apache.commons.validator.GenericValidator;

/**
 * クレジットカード番号バリデータ<br />
 * 値を順に連結した番号を検証する
 */
public class CreditCardValidator implements ArrayValueValidator {

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.ArrayValueValidator#validate(java.lang.String[])
	 */
	public boolean validate(String[] values) {
		if (ValidatorUtil.isBlankOrNull(values)) return true;
		// With no separator, the fields "4111", "1111", "1111", "1111" become one sixteen-digit
		// number.
		return GenericValidator.isCreditCard(StringUtil.join(values, ""));
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		return "error.validation.creditcard";
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		// The message has no placeholders, so there are no keywords.
		return null;
	}

}
