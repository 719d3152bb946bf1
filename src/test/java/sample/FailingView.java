/*
 * A view whose formatting always throws IllegalArgumentException, so callers can exercise how a
 * failed view is handled.
 */
package sample;

import feat2.CommandContext;
import feat2.View;
import feat2.config.ViewConfig;
import feat2.template.HTMLDocument;

/**
 * 常に失敗するView。responseの連鎖の確認に使う。
 */
public class FailingView implements View {
	public HTMLDocument format(HTMLDocument doc, ViewConfig c, CommandContext ctx) {
		throw new IllegalArgumentException("failing view");
	}
}
