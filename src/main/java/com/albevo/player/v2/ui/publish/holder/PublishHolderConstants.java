/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.albevo.player.v2.ui.publish.holder;

public final class PublishHolderConstants {
}
