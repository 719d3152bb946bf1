/*
 * Turns a configured locale string into a locale with Util.parseLocale, makes it the session's
 * locale, and always returns null.
 */
package sample;

import feat2.Action;
import feat2.CommandContext;
import feat2.Util;

/**
 * セッションのロケールを設定するAction。
 */
public class LocaleAction implements Action {
	private String locale;

	public void setLocale(String locale) { this.locale = locale; }

	public Object execute(CommandContext ctx) {
		ctx.setSessionLocale(Util.parseLocale(locale));
		return null;
	}
}
