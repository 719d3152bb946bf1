/*
 * Checks that a decimal value lies within optional inclusive bounds set through setMin and setMax.
 * The same bounds choose the message id and fill the min and max keywords.
 */
package feat2.validation;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 数値範囲バリデータ
 */
public class NumberRangeValidator implements SingleValueValidator {
	/** 最大値 */
	private BigDecimal max;

	/** 最小値 */
	private BigDecimal min;

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.SingleValueValidator#validate(java.lang.String)
	 */
	public boolean validate(String value) {
		if (ValidatorUtil.isBlankOrNull(value)) return true;

		BigDecimal number;
		try {
			// BigDecimal keeps the value exact, so "10.01" is compared as written rather than as a
			// rounded double.
			number = new BigDecimal(value);
		}
		catch (NumberFormatException ex) {
			return false;
		}
		// Both bounds are inclusive and a null bound is open: with max 10, "10" and "-5" pass
		// while "10.01" fails.
		if (min != null && number.compareTo(min) < 0) return false;
		if (max != null && number.compareTo(max) > 0) return false;

		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		// With only min set the id is error.validation.min, with only max it is
		// error.validation.max, and with both it is error.validation.range; with neither set, this
		// first branch yields error.validation.min.
		if (max == null) {
			return "error.validation.min";
		}
		else if (min == null) {
			return "error.validation.max";
		}
		else {
			return "error.validation.range";
		}
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		HashMap ret = new HashMap();
		// Only bounds that are set appear, so a min-only message never sees a max key.
		if (min != null) ret.put("min", min.toString());
		if (max != null) ret.put("max", max.toString());

		return ret;
	}

	/**
	 * @param max 最大値
	 */
	public void setMax(BigDecimal max) {
		this.max = max;
	}

	/**
	 * @param min 最小値
	 */
	public void setMin(BigDecimal min) {
		this.min = min;
	}
}
