/*
 * Checks a non-blank string against an optional regular expression and an optional list of named
 * character kinds, and the value must satisfy both.
 */
package feat2.validation;

import feat2.StringUtil;

import java.util.Map;

/**
 * 文字列バリデータ
 */
public class StringValidator implements SingleValueValidator {
	public static final String ASCII = "ascii";
	public static final String NUMBER = "number";
	public static final String FULL_WIDTH_NUMBER = "full-width-number";
	public static final String ALPHABET = "alphabet";
	public static final String FULL_WIDTH_ALPHABET = "full-width-alphabet";
	public static final String HIRAGANA = "hiragana";
	public static final String KATAKANA = "katakana";
	public static final String HALF_WIDTH_KATAKANA = "half-width-katakana";
	public static final String WHITE_SPACE = "white-space";

	/** 値が一致すべき正規表現 */
	private String pattern;

	/** 許可する文字種の名前 */
	private String[] charRange;

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.SingleValueValidator#validate(java.lang.String)
	 */
	public boolean validate(String value) {
		// Null or blank values always pass; both later checks use String.matches, which must cover
		// the whole value.
		if (ValidatorUtil.isBlankOrNull(value)) return true;
		
		if (pattern != null) {
			if (!value.matches(pattern)) return false;
		}

		/*
		 * this.charRangeに対応させたい文字クラスがある場合はここに追加
		 */
		if (charRange != null) {
			// 角括弧の中の文字以外があったらfalseを返すように
			StringBuffer range = new StringBuffer();
			range.append("^[");

			// Each known name adds one span to a single character class, and names that match no
			// constant add nothing.
			for (int i = 0; i < charRange.length; i++) {
				String rangeName = charRange[i];

				if (rangeName.equals(ASCII)) {
					range.append("\\x00-\\x7f");
				}
				else if (rangeName.equals(NUMBER)) {
					range.append("0-9");
				}
				else if (rangeName.equals(FULL_WIDTH_NUMBER)) {
					range.append("\uff10-\uff19");
				}
				else if (rangeName.equals(ALPHABET)) {
					range.append("a-zA-Z");
				}				
				else if (rangeName.equals(FULL_WIDTH_ALPHABET)) {
					range.append("\uff41-\uff5a\uff21-\uff3a");
				}
				else if (rangeName.equals(HIRAGANA)) {
					range.append("\\u3041-\\u309e");
				}
				else if (rangeName.equals(KATAKANA)) {
					range.append("\\u30a1-\\u30fe");
				}
				else if (rangeName.equals(HALF_WIDTH_KATAKANA)) {
					range.append("\\uff65-\\uff9f");
				}
				else if (rangeName.equals(WHITE_SPACE)) {
					range.append("\\s\u3000");
				}
			}

			// 文字クラスが一つ以上追加された場合のみ判定する
			if (range.length() > 2) {
				// This point is reached only when something was appended after "^[". For charRange
				// {number, alphabet} the pattern is ^[0-9a-zA-Z]+$, so "ab1" passes and "ab-1"
				// fails.
				range.append("]+$");

				if (!value.matches(range.toString())) return false;
			}
		}

		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		return "error.validation.string";
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		return null;
	}

	/**
	 * @return Returns the pattern.
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * @param pattern 正規表現
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * @return charRangeの配列
	 */
	public String[] getCharRanges() {
		return charRange;
	}

	/**
	 * @param range
	 */
	public void setCharRange(String range) {
		// Each piece from StringUtil.split is compared exactly against the constants above, so
		// case matters.
		this.charRange = StringUtil.split(range);
	}
}
