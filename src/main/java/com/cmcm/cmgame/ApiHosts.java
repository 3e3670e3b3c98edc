package com.cmcm.cmgame;

/**
 * Where the game server is. The host comes from the system property "cmgame.server.host"
 * (for example "http://127.0.0.1:8787"), read once at class load; the default is the local
 * stand-in server.
 */
public class ApiHosts {
    public static final String BASE_URL = System.getProperty("cmgame.server.host", "http://127.0.0.1:8787");
}
