package feat2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void splitDropsEmptyTokens() {
		assertArrayEquals(new String[] { "sample", "hello.do" }, StringUtil.split("/sample//hello.do", "/"));
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtil.split("a, b c,,"));
	}

	@Test
	public void convertEncodingReDecodesLatin1Text() throws Exception {
		String latin1 = new String("テスト".getBytes("Shift_JIS"), "ISO-8859-1");
		assertEquals("テスト", StringUtil.convertEncoding(latin1, "Shift_JIS"));
		assertArrayEquals(new String[] { "テスト" }, StringUtil.convertEncoding(new String[] { latin1 }, "Shift_JIS"));
	}

	@Test
	public void japaneseCharsAreCorrectedForJapaneseEncodingsOnly() {
		String jis = "\u301c\u2016\u2212\u00a2\u00a3\u00ac";
		assertEquals("\uff5e\u2225\uff0d\uffe0\uffe1\uffe2", StringUtil.correctJapaneseChars(jis, "Shift_JIS"));
		assertEquals("\uff5e", StringUtil.correctJapaneseChars("\u301c", "EUC-JP"));
		assertEquals(jis, StringUtil.correctJapaneseChars(jis, "UTF-8"));
	}
}
