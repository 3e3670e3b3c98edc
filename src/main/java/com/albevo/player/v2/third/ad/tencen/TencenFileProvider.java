/*
 * A subclass of AndroidX FileProvider that adds no behavior of its own.
 */
package com.albevo.player.v2.third.ad.tencen;

import androidx.core.content.FileProvider;

public class TencenFileProvider extends FileProvider {
}
