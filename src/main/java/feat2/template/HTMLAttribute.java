package feat2.template;

/**
 * タグの属性を表します。
 *
 */
public interface HTMLAttribute extends HTMLNode {


}
