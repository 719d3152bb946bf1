/*
 * Exception type whose three constructors pass a message id, a cause, or both unchanged to
 * FeatRuntimeException.
 */
package feat2.config;

import feat2.FeatRuntimeException;

public class ConfigurationIOException extends FeatRuntimeException {

    /**
     * The serial version is the hash code of a fixed string literal, so editing that literal
     * changes the version.
     */
    private static final long serialVersionUID = "$Id: ConfigurationIOException.java,v 1.1 2006/05/19 06:47:26 devuser Exp $".hashCode();

    public ConfigurationIOException(String messageId, Throwable cause) {
        super(messageId, cause);
    }

    public ConfigurationIOException(String messageId) {
        super(messageId);
    }

    public ConfigurationIOException(Throwable cause) {
        super(cause);
    }
}
