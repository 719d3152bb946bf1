package feat2.validation;

/**
 * オブジェクトバリデータインタフェース<br />
 */
public interface ObjectValidator extends Validator {
	/**
	 * バリデートする
	 * @param value 対象オブジェクト
	 * @return エラーの場合false
	 */
	boolean validate(Object value);
}
