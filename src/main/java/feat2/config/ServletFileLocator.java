/*
 * Locates web application resources through a ServletContext, holding the path as a URI and
 * answering existence, URL, file name, stream and modification-time queries via getResource and
 * getResourceAsStream. The public constructor makes a root locator whose root is itself.
 * newLocation resolves a relative path against the current one and builds a child that shares the
 * same context and root, so rootLocation on any descendant returns that first locator. Equality
 * compares path strings, plus the roots for children.
 */
package feat2.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.ServletContext;

/**
 * パス文字列をServletContextを介してファイル操作を行うための
 * クラスです。
 * <p>
 * o スラッシュから始まる相対パス（『/abc.txt』など）は指定できません。
 * </p>
 */
public class ServletFileLocator implements FileLocator {
  /** 基準となるロケーター。 */
  private ServletFileLocator root;
  /** サーブレットコンテキスト。 */
  private ServletContext ctx;
  /** パス。 */
  private URI path;
  
  /**
   * コンストラクタ。
   * @param path パス文字列。
   * @param ctx サーブレットコンテキスト
   * @throws URISyntaxException pathが不正
   * @throws IllegalArgumentException 引数が整合性を満たさない
   */
  public ServletFileLocator(String path, ServletContext ctx)
    throws URISyntaxException, IllegalArgumentException {
    
    if (path == null) {
      throw new IllegalArgumentException("path:null");
    } else if (ctx == null) {
      throw new IllegalArgumentException("ctx:null");
    }
    
    this.ctx = ctx;
    this.path = new URI(path);
    this.root = this;
  }
  
  /** コンストラクタ。 */
  private ServletFileLocator(URI path, ServletContext ctx, ServletFileLocator root) {
    this.ctx = ctx;
    this.path = path;
    this.root = root;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public InputStream openInputStream() throws IOException {
    // Yields null when the context has no resource at this path, as
    // ServletContext.getResourceAsStream does.
    return ctx.getResourceAsStream(path.getPath());
  }
  
  /**
   * URLを文字列で返却します。
   * @return URL
   * @throws MalformedURLException URLが不正な場合(基本的に発生しない)
   */
  public String getURL() throws MalformedURLException {
    URL url = getResourceURL();
    if (url == null) {
      return null;
    }
    return url.toExternalForm();

  }
  
  private URL getResourceURL() throws MalformedURLException {
    return ctx.getResource(path.getPath());
  }
  
  /**
   * {@inheritDoc}
   * <p>
   * ServletContext#getResource()のように「ファイルが存在しないが
   *  URLとしては有効」な場合は問答無用でURL文字列を返却します。
   * </p>
   */
  @Override
  public String getURIString() {
    try {
      // A MalformedURLException is printed and becomes null, the same result a missing resource
      // gives.
      return getURL();
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * 指定したファイルが存在するかを返します。
   * <p>
   * ServletContext#getResouces()のJavaDoc参照。
   * </p>
   * @return true 存在する
   */
  @Override
  public boolean exists() {
    try {
      // Existence rests solely on getResource returning a non-null URL.
      return getResourceURL() != null;
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * ファイル名を返します。
   * 　ファイルが無い場合やファイル名が取得できない場合はnullを返します。
   */
  @Override
  public String getFilename() {
    // ServletContext#getResouces()のJavaDoc参照
    final String pathstr = path.getPath();
    // A path ending in '/' names a directory and has no file name. Otherwise the text after the
    // last slash is returned, so "conf/feat.xml" gives "feat.xml", and a path with no slash is
    // returned whole.
    if (pathstr.endsWith("/")) return null;
    
    int slashIndex = pathstr.lastIndexOf('/');
    if (slashIndex == -1) {
      return pathstr;
    }
    return pathstr.substring(slashIndex + 1);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public long getLastModified() throws IOException {
    URL url = getResourceURL();
    // A missing resource reports 0L, the same value URLConnection.getLastModified gives for an
    // unknown time.
    if (url == null) {
      return 0L;
    }
    URLConnection con = url.openConnection();
    con.connect();
    try {
      return con.getLastModified();
    } finally {
      // connectで開かれたストリームを閉じる
      con.getInputStream().close();
    }
  }

  /**
   * 相対ディレクトリからファイルオブジェクトを生成します。
   * @param relativePath 親ディレクトリからの相対パス
   * @throws IllegalArgumentException 引数が整合性が無い場合
   * @return 生成したインスタンス
   */
  @Override
  public FileLocator newLocation(String relativePath)
    throws IllegalArgumentException {
    // A path that starts with '/' or '.', or contains ".." anywhere, is rejected before resolving.
    if (relativePath != null) {
      if (relativePath.startsWith("/")) {
        throw new IllegalArgumentException(
          "\"" + relativePath + "\" '/'で始まるパスは指定できない");
      } else if (relativePath.startsWith(".")) {
        throw new IllegalArgumentException(
          "\"" + relativePath + "\" ディレクトリ名の先頭に'.'は使用できない");
      } else if (relativePath.indexOf("..") > -1) {
        throw new IllegalArgumentException(
          "\"" + relativePath + "\" 上位のディレクトリは指定できない");
      }
      // URI.resolve replaces the last segment of the current path, so "conf/feat.xml" with
      // "sub.xml" gives "conf/sub.xml". A current path ending in '/' keeps all its segments.
      URI newUri = this.path.resolve(relativePath);
      return new ServletFileLocator(newUri, ctx, root);
    } else {
      // relativePath == null
      return this;      
    }
  }

  /**
   * ロケーションの基準となるロケーターインスタンスを返します。
   * @return ロケーターインスタンス
   */
  @Override
  public FileLocator rootLocation() {
    return root;
  }

  /**
   * 文字列表現を返します。
   */
  @Override
  public String toString() {
    return this.path.getPath();
  }
  
  /**
   * 表現する絶対パスが同じ場合、等値と判定します。<br>
   * 動的に変更されうるため、イベントリスナ等で上位エレメントを
   * 保持した場合には本メソッドでは等値判定できない点が
   * 存在します。
   * @param o 比較オブジェクト。
   */
  @Override
  public boolean equals(Object o) {
    ServletFileLocator loc = (ServletFileLocator)o;
    boolean ret
      = this.path.getPath().equals(loc.path.getPath());
    // For a root, whose root is itself, only the paths are compared. For children, their roots are
    // compared too, which compares the root paths.
    if (this.root != this) {
      ret = ret && this.root.equals(loc.root);
    }
    return ret;
  }
}
