package feat2.validation;

import java.util.Map;

import org.apache.commons.validator.GenericValidator;

/**
 * バイトバリデータ
 */
public class ByteValidator implements SingleValueValidator {

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.SingleValueValidator#validate(java.lang.String)
	 */
	public boolean validate(String value) {
		// Blank or null passes, so presence is left to RequiredValidator. Otherwise the text must
		// parse as a byte, -128 to 127.
		if (ValidatorUtil.isBlankOrNull(value)) return true;
		return GenericValidator.isByte(value);
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		return "error.validation.byte";
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		return null;
	}

}
