/*
 * Sends HTTP requests through ExampleServer to the example web app and checks what comes back,
 * mostly the message paragraph or the listed errors. Covered are validation messages and their
 * language, mapping exceptions to responses, bean scopes, multipart upload, the switch to https,
 * locale choice, query decoding and a cache that expires. All tests share the one running server,
 * so session and application state carry over between requests that send the same cookie.
 */
package feat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

/**
 * exampleのWebアプリでのコマンドの働き:検証、例外、スコープ、アップロード、
 * schemeの切り替え、リソース、GETの読み直し、キャッシュ。
 */
public class CommandFeaturesTest {

	private static String message(String page) {
		// 16 is the length of the opening tag searched for, so start lands on the first character
		// of the message; the end is the next </p> after it.
		int start = page.indexOf("<p id=\"message\">") + 16;
		return page.substring(start, page.indexOf("</p>", start));
	}

	@Test
	public void validationErrorsAnswerTheErrorResponse() throws Exception {
		// リクエストに無い項目は表示名で報告される
		String page = ExampleServer.get("/sample/hello.do");
		assertTrue(page, page.contains("<h1 id=\"title\">form</h1>"));
		assertTrue(page, page.contains("<ul id=\"errors\"><li>Name is required.</li></ul>"));
		// Accept-Language ja swaps the same error for its Japanese resource.
		page = ExampleServer.get("/sample/hello.do", "Accept-Language", "ja");
		assertTrue(page, page.contains("<li>お名前は必須です。</li>"));
		// "Hanako Yamada" has 13 characters, over the limit of 10 that the message names.
		page = ExampleServer.get("/sample/hello.do?name=Hanako+Yamada");
		assertTrue(page, page.contains("<ul id=\"errors\"><li>Name is longer than 10.</li></ul>"));
		// patternが通らないので、それに依存するlengthの検証は行われない
		page = ExampleServer.get("/sample/hello.do?name=1234567890123");
		assertTrue(page, page.contains("<ul id=\"errors\"><li>error.validation.string</li></ul>"));
	}

	@Test
	public void actionExceptionsAnswerTheirMappedResponse() throws Exception {
		// コマンドが上位クラスのIllegalArgumentExceptionを対応付ける
		String page = ExampleServer.get("/sample/fail.do?exception=java.lang.NumberFormatException");
		assertTrue(page, page.contains("<h1 id=\"title\">bad-argument</h1>"));
		// フィーチャーがIOExceptionを対応付ける
		page = ExampleServer.get("/sample/fail.do?exception=java.io.FileNotFoundException");
		assertTrue(page, page.contains("<h1 id=\"title\">io-error</h1>"));
		// IllegalStateException matches neither mapping, so the servlet answers 500.
		assertEquals(500, ExampleServer.open("/sample/fail.do?exception=java.lang.IllegalStateException").getResponseCode());
	}

	@Test
	public void beansLiveInTheirScopes() throws Exception {
		// The first request starts a session whose counter shows 1. Sending its cookie back
		// reaches 2, while a request without the cookie gets a new session and 1 again.
		HttpURLConnection con = ExampleServer.open("/sample/count.do");
		assertEquals("1", message(ExampleServer.body(con, "UTF-8")));
		// Only the name=value part before the first ';' is sent back; cookie attributes are
		// dropped.
		String cookie = con.getHeaderField("Set-Cookie").split(";")[0];
		assertEquals("2", message(ExampleServer.get("/sample/count.do", "Cookie", cookie)));
		assertEquals("1", message(ExampleServer.get("/sample/count.do")));

		// The application-wide count depends on earlier requests, so only the step of one between
		// two requests is checked.
		int first = Integer.parseInt(message(ExampleServer.get("/sample/count-all.do")));
		assertEquals(String.valueOf(first + 1), message(ExampleServer.get("/sample/count-all.do", "Cookie", cookie)));

		// forward先がrequestスコープのbeanのプロパティを読む
		assertEquals("Hi, Jiro.", message(ExampleServer.get("/sample/relay.do?name=Jiro")));

		// セッションを作らないコマンドのsessionスコープのbean:エラーはコマンドのパスを示す
		con = ExampleServer.open("/sample/count-nosession.do");
		assertEquals(500, con.getResponseCode());
		assertTrue(ExampleServer.body(con, "UTF-8").contains("feat/feature[sample]/command[count-nosession]"));
	}

	@Test
	public void multipartFormReachesTheBeanAndFileTypeIsChecked() throws Exception {
		// The message joins the title field, the uploaded file's name and its content.
		String page = ExampleServer.postMultipart("/sample/upload.do", "a.png", "PNG".getBytes(), "title", "表題");
		assertEquals("表題:a.png:PNG", message(page));
		// The .exe upload is refused by the file type validation, whose message id has no
		// resource.
		page = ExampleServer.postMultipart("/sample/upload.do", "a.exe", "MZ".getBytes(), "title", "x");
		assertTrue(page, page.contains("<ul id=\"errors\"><li>error.validation.filetypes</li></ul>"));
	}

	@Test
	public void schemeSwitchRedirectsGetAndRepostsPost() throws Exception {
		// A GET is redirected to the https port, keeping the query string exactly as sent.
		HttpURLConnection con = ExampleServer.open("/sample/secure.do?a=1&b=%E5%A4%AA");
		assertEquals(302, con.getResponseCode());
		assertEquals("https://localhost:8443/sample/secure.do?a=1&b=%E5%A4%AA", con.getHeaderField("Location"));
		// パスのエスケープは二重にならない
		con = ExampleServer.open("/sample/secur%65.do");
		assertEquals("https://localhost:8443/sample/secure.do", con.getHeaderField("Location"));
		// GETとPOST以外もリダイレクトする
		con = ExampleServer.open("/sample/secure.do");
		con.setRequestMethod("HEAD");
		assertEquals(302, con.getResponseCode());

		con = ExampleServer.open("/sample/secure.do");
		// setDoOutput makes the connection send a POST, whose body cannot follow a redirect. The
		// answer is instead a page whose form reposts each parameter to the https address as a
		// hidden field.
		con.setDoOutput(true);
		con.getOutputStream().write("a=1".getBytes());
		String page = ExampleServer.body(con, "UTF-8");
		assertTrue(page, page.contains("<form method=\"post\" action=\"https://localhost:8443/sample/secure.do\">"));
		assertTrue(page, page.contains("<input type=\"hidden\" name=\"a\" value=\"1\">"));
	}

	@Test
	public void resourcesFollowLocales() throws Exception {
		// The highest-weighted language wins: ja at q=0.9 over fr at q=0.5.
		assertEquals("こんにちは, X!", message(ExampleServer.get("/sample/hello.do?name=X", "Accept-Language", "fr;q=0.5, ja;q=0.9")));
		// featのja_JPより先にfeatureのja_JP
		assertEquals("やあ, X!", message(ExampleServer.get("/sample/hello.do?name=X", "Accept-Language", "ja-JP")));
		// A language without its own resources falls back to the default English text.
		assertEquals("Hello, X!", message(ExampleServer.get("/sample/hello.do?name=X", "Accept-Language", "de")));

		HttpURLConnection con = ExampleServer.open("/sample/locale.do?locale=fr");
		// The locale cookie set by locale.do outranks the Accept-Language header.
		String cookie = con.getHeaderField("Set-Cookie").split(";")[0];
		assertEquals("Bonjour, X!", message(ExampleServer.get("/sample/hello.do?name=X", "Cookie", cookie, "Accept-Language", "ja")));
	}

	@Test
	public void getParametersAreReadInTheFeatureEncoding() throws Exception {
		// Shift_JISのテスト〜:波ダッシュはWindowsで入力される全角チルダになる
		String page = ExampleServer.get("/sjis/echo.do?next=echo-utf8&name=%83%65%83%58%83%67%81%60");
		assertEquals("こんにちは, テスト\uff5e。", message(page));
	}

	@Test
	public void cacheAnswersWithinItsTtlOnly() throws Exception {
		// The first request stores v under k with a ttl of 3000; the second reads it back within
		// that time.
		assertEquals("v", message(ExampleServer.get("/sample/cache.do?key=k&value=v&ttl=3000")));
		assertEquals("v", message(ExampleServer.get("/sample/cache.do?key=k")));
		// Sleeping 3500 ms outlasts that ttl, so the entry is gone and the page prints null.
		Thread.sleep(3500);
		assertEquals("null", message(ExampleServer.get("/sample/cache.do?key=k")));
	}
}
