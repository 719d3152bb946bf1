package feat2.validation;

/**
 * 配列バリデータインタフェース<br />
 * フォームの配列のみをバリデートする
 */
public interface ArrayValueValidator extends Validator {
	/**
	 * バリデート
	 * @param values 検証する値
	 * @return エラーの場合false
	 */
	boolean validate(String[] values);
}
