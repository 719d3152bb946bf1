/*
 * Wraps one object and records the distinct non-null objects that depend on it, so the number of
 * remaining dependents can be counted.
 */
package feat2.config;

import java.util.HashSet;

/**
 * 依存関係を管理するためのクラス。
 */
class Dependency
{
    /**
     * 依存されるオブジェクト。
     * 子オブジェクト。
     */
    Object obj;
    
    
    /**
     * 依存元オブジェクトの参照を保持するコレクション。
     * 親オブジェクト。
     */
    private HashSet depends;
    
    Dependency(Object obj)
    {
        this.obj = obj;
        this.depends = new HashSet();
    }
    
    /**
     * 依存元オブジェクトを追加します。
     */
    void addDepend(Object d)
    {
        // Null is ignored; adding the same dependent twice stores it once, because the set
        // compares entries with equals and hashCode.
        if (d != null)
            depends.add(d);
    }
    
    /**
     * 依存元オブジェクトの数を取得します。
     */
    int countDepends()
    {
        return depends.size();
    }

    /**
     * 依存元を削除します。
     */
    void removeDepend(Object target)
    {
        depends.remove(target);
    }
}
