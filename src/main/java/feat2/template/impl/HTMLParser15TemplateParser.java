/*
 * Reads an HTML template with htmlparser and rebuilds it as the template's own node types under
 * one root element. parse opens the source and passes each top-level node through the recursive
 * convert. It then fixes the encoding and wraps the result in an HTMLTemplateImpl. convert maps
 * tags, comments and text to elements, remarks and text nodes. createHTMLElement copies the tag
 * name, the start and end tag flags and the attributes. setEndTag joins a lone closing tag to an
 * open element of the same name.
 */
package feat2.template.impl;

import feat2.StringUtil;
import feat2.TemplateParsingException;
import feat2.config.FileLocator;
import feat2.template.HTMLAttribute;
import feat2.template.HTMLElement;
import feat2.template.HTMLNode;
import feat2.template.HTMLTemplate;
import feat2.template.HTMLTemplateParser;
import feat2.template.NodeNotFoundException;
import feat2.template.RemarkTextException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.htmlparser.Attribute;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.lexer.Page;
import org.htmlparser.nodes.RemarkNode;
import org.htmlparser.nodes.TagNode;
import org.htmlparser.nodes.TextNode;
import org.htmlparser.tags.CompositeTag;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/**
 * HTMLテンプレートパーサ
 */
public class HTMLParser15TemplateParser implements HTMLTemplateParser {
	private static Log log = LogFactory.getLog(HTMLElementImpl.class);
	
	/* (非 Javadoc)
	 * @see feat2.template.HTMLTemplateParser#parseTemplate(feat2.config.FileLocator, java.lang.String)
	 */
	public HTMLTemplate parseTemplate(FileLocator loc, String encoding) throws TemplateParsingException, IOException {
		return parse(loc, encoding);
	}	
	
	/*
	 * テンプレートを解析する
	 */
	private HTMLTemplateImpl parse(FileLocator loc, String encoding) throws TemplateParsingException, IOException {
		HTMLTemplateImpl template = null;
		Parser parser = null;
		
		try {
			// パーサ準備			
			String location = loc.getURIString();				
			
			// Without an encoding, htmlparser opens the URI itself; with one, the stream is read
			// through a Page that uses the given encoding.
			if (encoding == null) {				
				parser = new Parser(location);
			}
			else {
				Page page = new Page(
					new BufferedInputStream(loc.openInputStream(), 1024),
					encoding
				); 
				
				Lexer lexer = new Lexer(page);
				parser = new Parser(lexer);
			}			
			
			// 解析結果をHTMLElementの子要素に入れる
			HTMLElementImpl doc = new HTMLElementImpl(true);		
						
			NodeIterator it = parser.elements();
			
			while(it.hasMoreNodes()) {
				Node node = it.nextNode();
				doc.addChild(convert(node));
			}

			// エンコード指定が無い場合はパーサが判定したものを使う
			if (encoding == null) {
				// The encoding is taken from the page after all nodes are read, and it is stored
				// both on the root and in the template.
				encoding = parser.getLexer().getPage().getEncoding(); 
			}
			
			// HTMLエレメントにエンコードの情報持たせる
			doc.setEncoding(encoding);
					
			// テンプレートを生成
			template = new HTMLTemplateImpl(loc, encoding, doc);	
		}
		catch (ParserException ex) {
			throw new TemplateParsingException("パース中の例外", ex);
		}
		finally {
			// 読み込んだストリームを閉じる
			if (parser != null) {
				// Closing the page in finally also runs when parsing throws, so the input is
				// released on every path once a parser exists.
				parser.getLexer().getPage().close();
			}
		}
	
		return template;
	}

	/**
	 * HTMLParserの解析結果を再帰的に解析し
	 * テンプレートのノードに再構成する
	 * @param node
	 * @return
	 */
	private HTMLNode convert(Node node) {
		
		
		if (node instanceof TagNode) {
			HTMLElementImpl tag = createHTMLElement((TagNode) node);
			NodeList children = node.getChildren();
			
			if (children != null) {
				for (int i = 0; i < children.size(); i++) {
					HTMLNode converted = convert(children.elementAt(i));
										
					// A lone closing tag that setEndTag attaches to an earlier open element is
					// dropped, and null results for other node kinds are skipped.
					if ( converted != null && !setEndTag(tag, converted) ) {
						tag.addChild(converted);						
					}
				}				
			}
					
			return tag;
		}
		else if (node instanceof RemarkNode) {
			String text = ((RemarkNode) node).getText();	
			
			try {
				return new HTMLRemarkImpl(text);
			}
			catch (RemarkTextException ex) {
				
				// コメントに"--"が含まれていてもエラーにせず、取り除いて再試行する
				try {
					// A remark that HTMLRemarkImpl rejects is retried with every "--" removed; if
					// that also fails, an empty text node takes its place.
					return new HTMLRemarkImpl(StringUtil.replace(text, "--", ""));
				}
				catch (RemarkTextException ex1) {
					log.warn("", ex1);
					return new HTMLTextImpl("");
				}								
			}		
						
		}
		else if (node instanceof TextNode) {			
				
			return new HTMLTextImpl(((TextNode) node).getText());
		}			
		
		return null;
	}

	/*
	 * HTMLParserのタグノードからHTMLElementを生成する
	 */
	private HTMLElementImpl createHTMLElement(TagNode node) {
		Enumeration attrEnum = node.getAttributesEx().elements();
		// The first entry of getAttributesEx holds the tag name, and every "/" in it is removed,
		// so a name such as "br/" becomes "br".
		Attribute tagNameAttr = (Attribute) attrEnum.nextElement();
		// 先頭の属性はタグ名を表す
		//
		// さらに > に「/」がついている場合は、QUOTE無し疑似属性として
		// 評価されてしまうので、/を取り除く
		// e.g. <td colspan="2" />
		String tagName;
		if (tagNameAttr != null) {
			tagName = StringUtil.replace(tagNameAttr.getName(), "/", "");
		} else {
			tagName = node.getTagName();
		}
	
		// 開きタグ、閉じタグの存在判断をする
		boolean startTag = !node.isEndTag();
		// A lone closing tag such as "</p>" gets startTag false and endTag true, while a
		// CompositeTag start tag gets both flags true.
		boolean endTag = (node instanceof CompositeTag) || node.isEndTag();		
		HTMLElementImpl element = new HTMLElementImpl(tagName, startTag, endTag, false);

		while (attrEnum.hasMoreElements()) {
			Attribute a = (Attribute) attrEnum.nextElement();

			HTMLAttribute ha;

			// Whitespace between attributes is kept as its own attribute, holding the raw text.
			if (a.isWhitespace()) {
				ha = new HTMLWhitespaceAttribute(a.getRawValue());
			}
			else {

				/*
				 * 値の無い属性は値をnullにする。
				 * 空の値は"isEmpty"で判定する。
				 */

				if (a.isStandAlone()) {
					HTMLValuedAttribute hva = new HTMLValuedAttribute(a.getName(), null);
					ha = hva;					
					hva.setQuote(Character.toString(a.getQuote()));					
				}
				else {	
					HTMLValuedAttribute hva = new HTMLValuedAttribute(a.getName(), a.getValue());
					hva.setQuote(Character.toString(a.getQuote()));
					
					// An empty value and a stand-alone attribute both end with a null value, and
					// the quote character is kept in either case.
					if (a.isEmpty()) {
						// NULL文字列をセット 
						hva.setValue(null);						
					}
					
					ha = hva;	
				}
				
			}

			element.addAttribute(ha, false);
		}
			
		// DOCTYPEはここで組み立てる
		if (tagName.equalsIgnoreCase("!DOCTYPE")) {
			element.assemble();
		}					
	
		return element;
	}

	/**
	 * 閉じタグを設定する
	 * @param parent 親要素
	 * @param tag タグ
	 */
	private boolean setEndTag(HTMLElementImpl parent, HTMLNode tag) {
		
		// 開きタグの無い終わりタグでなければ戻る
		if (!(tag instanceof HTMLElement) || ((HTMLElementImpl) tag).hasStartTag()) {
			return false;
		}
		
		HTMLElement endTag = (HTMLElement) tag;
		String tagName = endTag.getTagName();
		
		// 同名の開きタグを後ろから検索し、ある場合は閉じタグをつける 
		try {
			// Searches parent for the last element with this tag name; NodeNotFoundException means
			// there is none, so the closing tag stays a node of its own.
			HTMLElementImpl last = (HTMLElementImpl) parent.getLastTag(tagName);
			
			if (!last.hasStartTag()) {
				return false;
			}
			
			if (last.hasEndTag()) return false;	
			
			HTMLNode afterLast = last.next;
			
			if (afterLast != null) {
				// The nodes after the open element are passed to TemplateUtil.moveAll with that
				// element as target, and then it is marked closed. For example, with <p>, "a",
				// </p> the text goes to <p> and </p> is dropped.
				TemplateUtil.moveAll(afterLast, last);
			}
						
			last.setEndTag(true);
			
			return true;
		}
		catch (NodeNotFoundException ex) {
			// 閉じタグのみだったので新規に追加
			return false;
		}
	}

}
