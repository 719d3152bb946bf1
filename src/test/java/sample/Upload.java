/*
 * Receives a text field and an uploaded file and echoes them as the message in the form
 * title:filename:content.
 */
package sample;

import feat2.Action;
import feat2.CommandContext;

/**
 * アップロードされたテキストとファイルを受けるAction。
 */
public class Upload implements Action {
	private String title;
	private CommandContext.MultipartFormItem file;

	public void setTitle(String title) { this.title = title; }
	public void setFile(CommandContext.MultipartFormItem file) { this.file = file; }

	public Object execute(CommandContext ctx) {
		// A file item must have been set, since its name and content are read without a check.
		ctx.setAttribute("message", title + ":" + file.getFileName() + ":" + new String(file.get()));
		return null;
	}
}
