/*
 * Keeps named objects together with an absolute expiry time in one map guarded by the instance
 * lock. put stores the value with now plus ttl, and get hands it back until that moment has
 * passed.
 */
package feat2.impl;

import java.util.HashMap;

/**
 * 有効期間つきのオブジェクトのキャッシュ。
 * 全てのリクエストで共有されるため、同期して操作します。
 */
public class Cache {

    /** 名前と、値と期限の組 */
    private HashMap entries = new HashMap();

    /**
     * 期限内のオブジェクトを返します。無い場合はnullを返します。
     */
    public synchronized Object get(String name) {
        Object[] entry = (Object[]) entries.get(name);
        if (entry == null) {
            return null;
        }
        // Expired entries are only removed here, lazily on lookup. An entry whose expiry equals
        // the current millisecond is still returned, because the test is strictly less than.
        if (((Long) entry[1]).longValue() < System.currentTimeMillis()) {
            entries.remove(name);
            return null;
        }
        return entry[0];
    }

    /**
     * オブジェクトをttlミリ秒の間保持します。
     */
    public synchronized void put(String name, Object obj, long ttl) {
        entries.put(name, new Object[] { obj, Long.valueOf(System.currentTimeMillis() + ttl) });
    }
}
