/*
 * Tests FeatServlet at startup, with a configuration it must refuse, and on requests to the
 * example app through ExampleServer. The request tests cover running beans, 404 for unknown paths,
 * forwarding to a static page, writing a view in its feature's encoding, and following or refusing
 * chains of responses.
 */
package feat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.HttpURLConnection;

import org.junit.Test;

/**
 * FeatServletの起動とリクエストの処理:コマンド、forwardとviewのresponse、responseの連鎖。
 */
public class FeatServletTest {

	@Test
	public void startStopsOnConfigErrorsNamingPathAndAttribute() throws Exception {
		try {
			// start is called directly, so the shared context held by ExampleServer.context is not
			// replaced.
			ExampleServer.start("/WEB-INF/broken.xml");
			fail("started with a broken config");
		} catch (Exception ex) {
			String message = ex.getMessage();
			// One exception lists every fault, each with its path in the config tree and the
			// attribute value, so validation goes on past the first error; class="null" marks a
			// missing attribute.
			assertTrue(message, message.contains("feat/feature[broken]/command[order]/bean[form] class=\"null\""));
			assertTrue(message, message.contains("feat/feature[broken]/command[order]/bean[form]/validation[name-required] depends=\"missing\""));
			assertTrue(message, message.contains("feat/feature[broken]/command[order]/bean[form]/validation[no-type] type=\"null\""));
			assertTrue(message, message.contains("feat/feature[broken]/command[order]/bean[form]/validation[bad-type] type=\"integer\""));
			// An unknown class is reported by its name, as ConfigUtil.validateClass does for
			// config.class.notfound.
			assertTrue(message, message.contains("feat/feature[broken]/command[order]/bean[other] class=\"shop.NoSuchBean\""));
		}
	}

	@Test
	public void commandRunsBeansInOrderWithEveryInputKind() throws Exception {
		// user(requestスコープ)がパラメータを受け取り、helloがuser.name、リテラル、リソースを読む
		String page = ExampleServer.get("/sample/hello.do?name=Taro");
		assertTrue(page, page.contains("<p id=\"message\">Hello, Taro!</p>"));
		assertTrue(page, page.contains("<h1 id=\"title\">hello</h1>"));
	}

	@Test
	public void unknownFeatureOrCommandAnswers404() throws Exception {
		assertEquals(404, ExampleServer.open("/nofeature/x.do").getResponseCode());
		assertEquals(404, ExampleServer.open("/sample/nocommand.do").getResponseCode());
		// コマンド名の無いパス
		assertEquals(404, ExampleServer.open("/sample.do").getResponseCode());
	}

	@Test
	public void actionResultNamesForwardToStaticPage() throws Exception {
		String page = ExampleServer.get("/sample/hello.do?name=Taro&next=static");
		assertTrue(page, page.contains("A static page of the example web app."));
	}

	@Test
	public void viewIsWrittenWholeInItsEncoding() throws Exception {
		// The percent-escaped name must appear decoded in the message, compared against the text
		// asserted below.
		HttpURLConnection con = ExampleServer.open("/sample/hello.do?name=%E5%A4%AA%E9%83%8E");
		// Compared in lower case so the spelling of the charset name's case does not matter.
		assertTrue(con.getContentType(), con.getContentType().toLowerCase().endsWith("charset=utf-8"));
		String page = ExampleServer.body(con, "UTF-8");
		// The start and the end of the page are both compared, so the view must be written
		// complete, not cut off.
		assertTrue(page, page.startsWith("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>feat2 サンプル</title>"));
		assertTrue(page, page.contains("<p id=\"message\">Hello, 太郎!</p>\n<ul id=\"errors\"></ul>\n</body>\n</html>"));

		con = ExampleServer.open("/sjis/echo.do?name=%83%65%83%58%83%67");
		// The sjis feature names Shift_JIS in its content type, and its body is decoded with that
		// charset.
		assertTrue(con.getContentType(), con.getContentType().endsWith("charset=Shift_JIS"));
		page = ExampleServer.body(con, "Shift_JIS");
		assertTrue(page, page.contains("<title>feat2 サンプル</title>"));
		assertTrue(page, page.contains("<p id=\"message\">こんにちは, テスト。</p>"));
	}

	@Test
	public void responseChainIsFollowedAndLoopOrNoResponseFails() throws Exception {
		// viewが失敗し、コマンドのexceptionが次のresponseを示す
		assertTrue(ExampleServer.get("/sample/chain.do").contains("<h1 id=\"title\">bad-argument</h1>"));
		// exceptionが失敗するviewを再び示す
		HttpURLConnection con = ExampleServer.open("/sample/loop.do");
		assertEquals(500, con.getResponseCode());
		// The 500 page carries the message id of the recursion error.
		assertTrue(ExampleServer.body(con, "UTF-8").contains("exception.Processor.response.recursion"));
		// beanもresponseも無い
		con = ExampleServer.open("/sample/none.do");
		assertEquals(500, con.getResponseCode());
		assertTrue(ExampleServer.body(con, "UTF-8").contains("exception.Processor.response.null"));
	}
}
