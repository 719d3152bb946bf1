package feat2.validation;

/**
 * シングルバリューバリデータインタフェース<br />
 * セットされた値が一つの場合のみバリデートを行う
 */
public interface SingleValueValidator extends Validator {
	/**
	 * バリデートする
	 * @param value 入力された値
	 * @return エラーの場合false
	 */
	boolean validate(String value);
}
