/*
 * Parses a reference string into a bean name and an optional nested property path. Each part is
 * checked through Identifier or JavaIdentifier, and an invalid part makes the constructor fail.
 */
package feat2.config.type;

/**
 * オブジェクトの参照を表します。
 * 「bean」または「bean.prop.sub」の形をとります。
 */
public class ObjectRef {

    private String name;

    private String nestedPropertyName;

    public ObjectRef(String value) throws IllegalArgumentException {
        // Only the first dot splits the string. For example, "bean.prop.sub" gives name "bean" and
        // passes "prop.sub" to JavaIdentifier; with no dot the nested name stays null.
        int dot = value.indexOf('.');
        if (dot < 0) {
            name = new Identifier(value).getValue();
        } else {
            name = new Identifier(value.substring(0, dot)).getValue();
            nestedPropertyName = new JavaIdentifier(value.substring(dot + 1)).getValue();
        }
    }

    public String getName() {
        return name;
    }

    public String getNestedPropertyName() {
        return nestedPropertyName;
    }
}
