/*
 * Accepts year, month and day as three string values and passes only if they name a real calendar
 * date, checked with a non-lenient Calendar. All blank passes; a partly filled date fails.
 */
package feat2.validation;

import java.util.Calendar;
import java.util.Map;

/**
 * 日付バリデータ<br />
 * 年、月、日の三つの値が実在する日付かを検証する
 */
public class DateValidator implements ArrayValueValidator {

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.ArrayValueValidator#validate(java.lang.String[])
	 */
	public boolean validate(String[] values) {
		if (ValidatorUtil.isBlankOrNull(values)) return true;
		// A mix of filled and blank fields, such as "2024", "", "1", fails here before any
		// parsing.
		if (values.length < 3 || !ValidatorUtil.isNotBlank(values, 3)) return false;

		try {
			Calendar cal = Calendar.getInstance();
			// clear drops the current time's fields, and non-lenient mode makes out-of-range
			// fields an error instead of rolling over, so 2023-02-29 fails rather than becoming
			// March 1.
			cal.clear();
			cal.setLenient(false);
			// Calendar months count from 0, so the entered month is lowered by one: "2" becomes
			// February.
			cal.set(Integer.parseInt(values[0]), Integer.parseInt(values[1]) - 1, Integer.parseInt(values[2]));
			// Non-lenient fields are only checked when the time is computed, so this call throws
			// for an impossible date.
			cal.getTime();
		}
		catch (IllegalArgumentException ex) {
			// The NumberFormatException thrown by parseInt is also an IllegalArgumentException, so
			// non-numeric input ends here too.
			return false;
		}
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		return "error.validation.date";
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		return null;
	}

}
