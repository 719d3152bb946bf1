package feat2.validation;

import java.util.Map;

import org.apache.commons.validator.GenericValidator;

/**
 * 必須バリデータ
 */
public class RequiredValidator implements SingleValueValidator {

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.SingleValueValidator#validate(java.lang.String)
	 */
	public boolean validate(String value) {
		// The only validator here that rejects blank input. Whitespace-only text such as "   "
		// also fails.
		return !GenericValidator.isBlankOrNull(value);
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		return "error.validation.required";
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		return null;
	}

}
