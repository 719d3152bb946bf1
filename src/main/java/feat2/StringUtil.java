/*
 * Static string helpers: thin wrappers over Commons Lang StringUtils, re-decoding of strings the
 * container read as ISO-8859-1, and replacement of certain Japanese glyphs for Japanese encodings.
 */
package feat2;

import feat2.impl.StringReplacer;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.commons.lang.StringUtils;

/**
 * 文字列ユーティリティクラス。
 */
public class StringUtil{

	/** JISの字形から、Windowsで入力される字形への置き換え */
	private static final StringReplacer JAPANESE_CHARS = new StringReplacer(
			"\u301c\u2016\u2212\u00a2\u00a3\u00ac",
			"\uff5e\u2225\uff0d\uffe0\uffe1\uffe2");

	/**
	 * 区切り文字のいずれかで分割する。空のトークンは含まない。
	 */
	public static String[] split(String str, String delims){
		return StringUtils.split(str, delims);
	}

	/**
	 * 空白とカンマで分割する。
	 */
	public static String[] split(String str){
		// Delimiters are space, tab, CR, LF and comma; runs of them count as one, so "a, b" gives
		// ["a", "b"].
		return StringUtils.split(str, " \t\r\n,");
	}

	public static String substringBefore(String str, String separator){
		return StringUtils.substringBefore(str, separator);
	}

	public static String replace(String text, String search, String with){
		return StringUtils.replace(text, search, with);
	}

	public static String join(String[] array, String separator){
		return StringUtils.join(array, separator);
	}

	public static String[] stripAll(String[] array){
		return StringUtils.stripAll(array);
	}

	/**
	 * コンテナがISO-8859-1として読んだ文字列を、指定のエンコードで読み直す。
	 */
	public static String convertEncoding(String str, String encoding) throws UnsupportedEncodingException{
		// ISO-8859-1 maps every byte 0–255 to one char, so getBytes recovers the original request
		// bytes unchanged before they are decoded with the real encoding.
		return new String(str.getBytes("ISO-8859-1"), encoding);
	}

	public static String[] convertEncoding(String[] strs, String encoding) throws UnsupportedEncodingException{
		// The result has the same length and order as the input, and the input array is left as it
		// is.
		String[] ret = new String[strs.length];
		for(int i = 0; i < strs.length; i++){
			ret[i] = convertEncoding(strs[i], encoding);
		}
		return ret;
	}

	/**
	 * Shift_JIS、EUC-JP、ISO-2022-JPで読んだ文字列の、
	 * 波ダッシュなどをWindowsで入力される字形に直す。
	 */
	public static String correctJapaneseChars(String str, String encoding){
		// The canonical name is compared so aliases of these charsets also match; an unknown name
		// makes Charset.forName throw.
		String name = Charset.forName(encoding).name();
		if(name.equals("Shift_JIS") || name.equals("EUC-JP") || name.equals("ISO-2022-JP"))
			return JAPANESE_CHARS.replace(str);
		return str;
	}
}
