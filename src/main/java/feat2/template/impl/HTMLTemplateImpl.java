/*
 * Holds a parsed HTML document together with the location it was read from and the encoding used.
 * All three fields are set in the constructor and have no setters.
 */
package feat2.template.impl;

import feat2.config.FileLocator;
import feat2.template.HTMLDocument;
import feat2.template.HTMLTemplate;

/**
 * 読み込んだテンプレート。
 */
public class HTMLTemplateImpl implements HTMLTemplate {
	private FileLocator location;
	private String encoding;
	private HTMLDocument document;

	public HTMLTemplateImpl(FileLocator location, String encoding, HTMLDocument document) {
		this.location = location;
		this.encoding = encoding;
		this.document = document;
	}

	public HTMLDocument getDocument() { return document; }
	/**
	 * ViewResponse sends this value as the response charset.
	 */
	public String getEncoding() { return encoding; }
	public FileLocator getLocation() { return location; }
}
