package com.albevo.player.servers.http.api.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an API call whose answer goes to the local response cache (netCache, see
 * LocalCacheConfig): bindUid keys the entry to the signed-in user, page names the paging
 * parameter whose value is part of the key.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheConfig {

    boolean bindUid() default false;

    String page() default "";
}
