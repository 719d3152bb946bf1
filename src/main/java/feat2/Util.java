/*
 * Static helpers for the framework. They unwind a Throwable to its innermost cause, turn a locale
 * into its fallback chain, parse locale strings, and parse comma-separated lists whose elements
 * may hold parenthesized arguments. They also keep the framework configuration in the
 * ServletContext, where setFeatConfig stores the configuration and a timestamp in two attributes
 * that the getters read back.
 */
package feat2;

import feat2.config.FeatConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;

/**
 *　ユーティリティクラス。
 */
public class Util {
	
	/**
	 * Follows getCause() until it returns null and returns that last Throwable, so an exception
	 * without a cause is returned as is.
	 */
	public static Throwable getRootCause(Throwable t) {
		while(t.getCause() != null) {
			t = t.getCause();
		}
		return t;
	}

  /**
   * ロケール無しを表すLocaleインスタンス。<br>
   * java.util.Localeの実装では「ロケール無し」を表す値が無いので
   * 独自に作成する。
   */
	public final static Locale NULL_LOCALE = new Locale("");
	
	/**
	 * 指定されたロケールとその階層をあらわすLocaleインスタンスのリストを返却します。</br>
	 * 例えば、ja_JP_WINが指定された場合、この関数は以下のリストを返却します。(ja_JP_WIN, ja_JP,
	 * ja)
	 * @param locale ロケール
	 * @return リスト
	 */
	public static List expandLocale(Locale locale) {
		//全ロケールの用意
		ArrayList list = new ArrayList(3);
		
		// A null locale, or one equal to NULL_LOCALE, yields an empty list rather than null.
		if(locale == null || locale.equals(NULL_LOCALE))
			return list;
		
		String v = locale.getVariant();
		String c = locale.getCountry();
		String l = locale.getLanguage();
		
		// Entries run from most to least specific and empty parts are skipped, so ja_JP gives
		// (ja_JP, ja) and a language-only locale gives (ja).
		if(v.length() > 0)
			list.add(new Locale(l,c,v));
		if(c.length() > 0)
			list.add(new Locale(l,c));
		if(l.length() > 0)
			list.add(new Locale(l));
		
		return list;
	}
	
	/**
	 * ロケール文字列をLocaleインスタンスに変換します。ja_JP_WINやja_JP、jaなどの
	 * 表記をLocaleクラスに変換します。
	 * <p>
	 * この書式が異なる場合、null値を返却します。
	 * @param localeString　ロケール文字列
	 */
	public static Locale parseLocale(String localeString) {
		if(localeString==null || localeString.length()==0)
			return null;

		// The commons-lang split drops empty tokens, so "ja__WIN" yields two elements and becomes
		// Locale("ja","WIN"). More than three elements, or none, leave ret null.
		String[] elem = StringUtils.split(localeString,'_');
		Locale ret = null;
		if(elem.length == 1)
			ret = new Locale(elem[0]);
		else if(elem.length == 2)
			ret = new Locale(elem[0], elem[1]);
		else if(elem.length == 3)
			ret = new Locale(elem[0],elem[1],elem[2]);
		
		return ret;
	}

  private final static int MODE_INIT = 0;
  private final static int MODE_READ = 1;
  private final static int MODE_FUNCTION_PARAM = 2;

  /**
   * リスト文字列を解析し、文字列の配列に変換します。<br>
   * リスト文字列はカンマ区切りの文字列のリストを表します。
   * 括弧内のカンマは区切りとして扱わないため、
   * たとえば<code>substring(2,3)</code>は1つの要素になります。
   * @param list リスト文字列。
   * @return 文字列の配列。
   */
  public static String[] parseList(String list) {
    // Parsing is a small state machine: INIT skips whitespace before an element, READ collects
    // characters up to a comma, and FUNCTION_PARAM keeps commas inside parentheses. For example,
    // "substring(2,3), name" gives {"substring(2,3)", "name"}.
    int len = list.length();
    int mode = Util.MODE_INIT;
    // 関数パラメータ内の入れ子の括弧の深さ
    int depth = 0;
    StringBuffer buf = new StringBuffer(16);
    ArrayList ret = new ArrayList();

    int i = 0;
    while(i < len) {
      char ch = list.charAt(i++);

      switch(mode) {
      case Util.MODE_INIT:
        if(!Character.isWhitespace(ch)) {

          mode = Util.MODE_READ;
          buf.append(ch);
        }
        break;
      case Util.MODE_READ:
        // Elements that are empty after trimming are dropped, so "a,,b" gives {a, b}.
        if(ch == ',') {
          String val = buf.toString().trim();
          if(val != null && val.length() > 0)
            ret.add(val);

          buf.setLength(0);
          mode = Util.MODE_INIT;
        }
        else {
          if(ch == '(') {
            mode = Util.MODE_FUNCTION_PARAM;
          }
          buf.append(ch);
        }
        break;

      case Util.MODE_FUNCTION_PARAM:
        if(ch == '(') {
          depth++;
        }
        else if(ch == ')' && depth-- == 0) {
          mode = Util.MODE_READ;
        }
        buf.append(ch);
        break;
      }
    }

    // 文字列バッファに中途半端な文字列が残りががあれば、それを追加する
    if(buf.length() > 0) {
      String val = buf.toString().trim();
      if(val != null && val.length() > 0)
        ret.add(val);
    }

    return (String[])ret.toArray(new String[ret.size()]);
  }

  static FeatConfig getFeatConfig(ServletContext sctx) {
    return (FeatConfig)sctx.getAttribute(FeatConst.CONFIG_KEY);
  }

  static void setFeatConfig(ServletContext sctx, FeatConfig config) {
    sctx.setAttribute(FeatConst.CONFIG_KEY, config);
    sctx.setAttribute(FeatConst.CONFIG_LASTUPDATE_KEY, Long.valueOf(System.currentTimeMillis()));
  }

  /**
   * Must follow setFeatConfig, because unboxing an unset attribute throws NullPointerException.
   */
  static long getConfigLastUpdateTime(ServletContext sctx) {
    Object obj = sctx.getAttribute(FeatConst.CONFIG_LASTUPDATE_KEY);
    return ((Long)obj).longValue();
  }
}
