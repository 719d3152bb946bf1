/*
 * Implementations are chained by name: each output call works on a shared CommandContext and
 * returns the name of the next response to run.
 */
package feat2;

import java.io.IOException;

import javax.servlet.ServletException;

public interface Response
{
	/**
	 * Responseの実行を行う
	 * @param ctx
	 * @return 次に実行すべきResponse名。featの終了を意味する場合はnull
	 */
	public String output(CommandContext ctx)
		throws IOException, PropertyAccessException,
			TemplateParsingException, ServletException, ApplicationException, FileUploadException;
}
