/*
 * A TemplateException reporting that a requested node was not found, with or without a message.
 */
package feat2.template;

import feat2.TemplateException;

/**
 * 指定されたノードが見つからない事を
 * 表します。
 *
 */
public class NodeNotFoundException extends TemplateException {

    public NodeNotFoundException() {
    }

    public NodeNotFoundException(String message) {
	super(message);
    }
}
