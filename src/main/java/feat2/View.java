/*
 * Formats an HTML document using a view configuration and command context, returning the resulting
 * document.
 */
package feat2;

import feat2.config.ViewConfig;
import feat2.template.HTMLDocument;

public interface View {
  HTMLDocument format(HTMLDocument doc, ViewConfig c, CommandContext ctx) throws Exception;
}
