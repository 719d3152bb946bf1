/*
 * Base exception carrying a message ID, an optional error level and name=value keywords;
 * getMessage appends the keywords after the ID.
 */
package feat2;

import java.util.ArrayList;

/**
 * featの例外の基底クラス。
 * メッセージIDとキーワード、エラーレベルを保持する。
 */
public class FeatException extends Exception{

	/**
	 * Derived from the hash of a fixed string, so it stays the same across builds as long as that
	 * string is unchanged.
	 */
	private static final long serialVersionUID = "$Id: FeatException.java$".hashCode();

	/** エラーレベル */
	private int level;

	/** キーワード(名前=値) */
	private ArrayList keywords = new ArrayList();

	/**
	 * Constructors that take no level leave it at 0.
	 */
	public FeatException(){
		super();
	}
	public FeatException(String messageId){
		super(messageId);
	}
	public FeatException(String messageId, Throwable cause){
		super(messageId, cause);
	}
	public FeatException(Throwable cause){
		super(cause);
	}
	public FeatException(String messageId, int level){
		super(messageId);
		this.level = level;
	}
	public FeatException(String messageId, Throwable cause, int level){
		super(messageId, cause);
		this.level = level;
	}
	public FeatException(Throwable cause, int level){
		super(cause);
		this.level = level;
	}

	/**
	 * メッセージに添えるキーワードを追加する。
	 */
	public void addKeyword(String name, String value){
		// Stored preformatted as name=value, in call order; duplicate names are kept.
		keywords.add(name + "=" + value);
	}

	public int getLevel(){
		return level;
	}

	/**
	 * メッセージIDにキーワードを続けて返す。
	 */
	public String getMessage(){
		// Example: ID "err.x" with keywords a=1 and b=2 gives "err.x a=1, b=2"; with no ID the
		// result starts with the space.
		StringBuffer buf = new StringBuffer();
		if(super.getMessage() != null)
			buf.append(super.getMessage());
		for(int i = 0; i < keywords.size(); i++){
			buf.append(i == 0 ? " " : ", ").append(keywords.get(i));
		}
		return buf.toString();
	}
}
