/*
 * A download supplies a content stream, opened per command context, along with a file name and a
 * MIME type.
 */
package feat2;

import java.io.InputStream;

/**
 * フィーチャーフレームワーク特有のファイルダウンロードインタフェース。
 *
 */
public interface FileDownload{
	public InputStream getInputStream(CommandContext ctx) throws Exception;	
	public String getFileName();
	public String getMimeType();
}
