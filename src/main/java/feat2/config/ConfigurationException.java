/*
 * Feat runtime exception for configuration mistakes found while running, built from a cause or a
 * message.
 */
package feat2.config;

import feat2.FeatRuntimeException;

/**
 * 設定の誤りによって実行時に生じた例外。
 */
public class ConfigurationException extends FeatRuntimeException {

    private static final long serialVersionUID = "$Id: ConfigurationException.java$".hashCode();

    public ConfigurationException(Throwable cause) {
        super(cause);
    }

    public ConfigurationException(String message) {
        super(message);
    }
}
