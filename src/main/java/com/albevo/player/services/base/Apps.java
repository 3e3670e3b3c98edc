package com.albevo.player.services.base;

/** The same application-context holder as {@link AppContext2}, under the name some callers use. */
public final class Apps extends AppContext2 {
}
