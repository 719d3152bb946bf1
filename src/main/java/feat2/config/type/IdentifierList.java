/*
 * Splits a list with Util.parseList and checks each item as an Identifier.
 */
package feat2.config.type;

import feat2.Util;

/**
 * カンマで区切ったIdentifierのリストを表します。
 */
public class IdentifierList {

    private Identifier[] list;

    public IdentifierList(String value) throws IllegalArgumentException {
        String[] names = Util.parseList(value);
        list = new Identifier[names.length];
        for (int i = 0; i < names.length; i++) {
            // Any invalid item throws IllegalArgumentException, so the whole list is rejected.
            list[i] = new Identifier(names[i]);
        }
    }

    public Identifier[] getList() {
        return list;
    }
}
