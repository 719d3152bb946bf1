/*
 * Unchecked exception carrying only a message, so view code can throw it without declaring it.
 */
package feat2;

/**
 * 設定されたHTML用名前空間以外の属性やタグ名に対してのリネームやデフォルト値設定を行おうとした場合に、
 * View内で生じる実行時エラー。
 *
 */
public class InvalidHTMLOperationException extends RuntimeException{
	public InvalidHTMLOperationException(String message){
		super(message);
	}
}
