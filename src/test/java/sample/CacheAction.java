/*
 * Optionally stores a value in the context cache under a key, then reports whatever the cache
 * holds for that key as the message attribute.
 */
package sample;

import feat2.Action;
import feat2.CommandContext;

/**
 * valueが与えられればキャッシュに入れ、キャッシュの値を返すAction。
 */
public class CacheAction implements Action {
	private String key;
	private String value;
	private long ttl;

	public void setKey(String key) { this.key = key; }
	public void setValue(String value) { this.value = value; }
	public void setTtl(long ttl) { this.ttl = ttl; }

	public Object execute(CommandContext ctx) {
		if (value != null) {
			ctx.putCacheObject(key, value, ttl);
		}
		// When the cache has no entry, the message is the text null.
		ctx.setAttribute("message", String.valueOf(ctx.getCacheObject(key)));
		return null;
	}
}
