/*
 * Checks that correctJapaneseChars remaps certain characters one to one for Shift_JIS and EUC-JP,
 * and leaves the text unchanged for UTF-8.
 */
package feat2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void japaneseCharsAreCorrectedForJapaneseEncodingsOnly() {
		String jis = "\u301c\u2016\u2212\u00a2\u00a3\u00ac";
		assertEquals("\uff5e\u2225\uff0d\uffe0\uffe1\uffe2", StringUtil.correctJapaneseChars(jis, "Shift_JIS"));
		assertEquals("\uff5e", StringUtil.correctJapaneseChars("\u301c", "EUC-JP"));
		assertEquals(jis, StringUtil.correctJapaneseChars(jis, "UTF-8"));
	}
}
