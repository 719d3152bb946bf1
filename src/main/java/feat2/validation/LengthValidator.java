package feat2.validation;

import java.util.HashMap;
import java.util.Map;

/**
 * 長さバリデータ
 */
public class LengthValidator implements SingleValueValidator {
	/** 長さの最大値 */
	private Integer max;

	/** 長さの最小値 */
	private Integer min;

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.SingleValueValidator#validate(java.lang.String)
	 */
	public boolean validate(String value) {
		// Blank or null passes, so min is never enforced on empty input.
		if (ValidatorUtil.isBlankOrNull(value)) return true;
		
		// Length counts UTF-16 chars. With min 3 and max 5, "abcd" passes and "ab" fails.
		if (min != null && value.length() < min.intValue()) return false;
		if (max != null && value.length() > max.intValue()) return false;
		
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		// With neither bound set, the minlength message is returned.
		if (max == null) {
			return "error.validation.minlength";
		}
		else if (min == null) {
			return "error.validation.maxlength";
		}
		else {
			return "error.validation.length";
		}		
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		HashMap ret = new HashMap();
		// Only the bounds that are set become message keywords.
		if (min != null) ret.put("min", min.toString());
		if (max != null) ret.put("max", max.toString());
		
		return ret;
	}

	/**
	 * 長さの最大数を取得する
	 * @return Returns the max.
	 */
	public Integer getMax() {
		return max;
	}

	/**
	 * 長さの最大数を設定する
	 * @param max The max to set.
	 */
	public void setMax(Integer max) {
		this.max = max;
	}

	/**
	 * 長さの最小数を取得する
	 * @return Returns the min.
	 */
	public Integer getMin() {
		return min;
	}

	/**
	 * 長さの最小数を設定する
	 * @param min The min to set.
	 */
	public void setMin(Integer min) {
		this.min = min;
	}
}
