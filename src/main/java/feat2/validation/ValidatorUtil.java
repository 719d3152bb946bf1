package feat2.validation;

import org.apache.commons.validator.GenericValidator;

/**
 * バリデータユーティリティクラス
 */
public class ValidatorUtil {

	/**
	 * すべての値がnullかブランクかを判定する。
	 * @param values 入力値の配列
	 * @return すべてnullかブランクの場合true
	 */
	public static boolean isBlankOrNull(String[] values) {
		if (values == null) return true;
		boolean ret = true;

		for (int i = 0; i < values.length; i++) {
			ret = ret && GenericValidator.isBlankOrNull(values[i]);
		}

		return ret;
	}

	/**
	 * nullかブランクかを判定する。
	 * 
	 * @see  GenericValidator#isBlankOrNull(String)
	 * @return nullかブランクの場合true
	 */
	public static boolean isBlankOrNull(String str) {
		return GenericValidator.isBlankOrNull(str);
	}

	
	/**
	 * ブランクでないか判定する。
	 * 先頭から指定数(配列の長さが上限)の入力値がすべてブランクでない場合にtrueを返す
	 * @param values
	 *            入力値の配列
	 * @param num
	 *            確認する入力値の数
	 * @return 対象の入力値がすべてブランクでない場合true、配列がnullか空の場合false
	 */
	public static boolean isNotBlank(String[] values, int num) {
		if (values == null || values.length == 0) return false;

		boolean ret = true;

		// 配列の長さを超える場合は配列中すべてをチェックする
		if (values.length < num) num = values.length;

		for (int i = 0; i < num; i++) {
			ret = ret && !GenericValidator.isBlankOrNull(values[i]);
		}

		return ret;
	}

	/**
	 * equalsの拡張
	 * @param a 比較対象１
	 * @param b 比較対象２
	 * @return 同じ場合true
	 */
	public static boolean equalOrNull(Object a, Object b) {
		if (a == null && b == null) return true;
		if (a == null) return false;

		return a.equals(b);
	}

}
