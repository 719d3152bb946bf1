/*
 * Feat exception for a failed bean property access, built from a cause and optionally a config
 * path that serves as its message.
 */
package feat2;

/**
 * Beanのプロパティへのアクセスに失敗したことを表す例外。
 */
public class PropertyAccessException extends FeatException{

	private static final long serialVersionUID = "$Id: PropertyAccessException.java$".hashCode();

	public PropertyAccessException(String configPath, Throwable cause){
		super(configPath, cause);
	}
	public PropertyAccessException(Throwable cause){
		super(cause);
	}
}
