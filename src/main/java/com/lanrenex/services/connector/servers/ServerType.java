package com.lanrenex.services.connector.servers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the server an API interface talks to: a BaseServerConfig subclass with a no-arg
 * constructor. ServiceClient.create reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServerType {
    Class<?> clazz();
}
