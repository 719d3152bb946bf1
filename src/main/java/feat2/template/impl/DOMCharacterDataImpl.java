/*
 * Gives text and comment nodes a read-only DOM CharacterData view whose data is the wrapped node's
 * getValue. Every editing method throws NO_MODIFICATION_ALLOWED_ERR.
 */
package feat2.template.impl;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;

/**
 * テキストとコメントに共通の、読み取り専用のDOM。
 */
public abstract class DOMCharacterDataImpl extends DOMNodeImpl implements CharacterData {
	public DOMCharacterDataImpl(HTMLNodeImpl htmlNode) {
		super(htmlNode);
	}

	// Node
	public String getNodeValue() throws DOMException { return convertHTML().getValue(); }

	// CharacterData
	public String getData() throws DOMException { return getNodeValue(); }
	public void setData(String data) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	/**
	 * The length is recomputed from the current data on each call, so it follows later changes to
	 * the wrapped node.
	 */
	public int getLength() { return getData().length(); }
	public String substringData(int offset, int count) throws DOMException {
		String data = getData();
		// An offset equal to the length is allowed and yields an empty string, and a count running
		// past the end is clipped. For example, "hello" with offset 3 and count 10 returns "lo".
		if (offset < 0 || offset > data.length() || count < 0) { throw new DOMException(DOMException.INDEX_SIZE_ERR, ""); }
		return data.substring(offset, Math.min(offset + count, data.length()));
	}
	public void appendData(String arg) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public void insertData(int offset, String arg) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public void deleteData(int offset, int count) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public void replaceData(int offset, int count, String arg) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
}
