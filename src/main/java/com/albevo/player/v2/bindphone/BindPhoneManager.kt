/*
 * Holds one lazily created, synchronized-initialized shared instance whose bind-phone prize entry
 * the dialog reads for its pendant image.
 */
package com.albevo.player.v2.bindphone

import com.albevo.player.v2.repository.config.data.AppConfig

class BindPhoneManager private constructor() {

    var bindPhoneEntity: AppConfig.BindPhonePrize? = null
    var isA = false

    companion object {
        val instance: BindPhoneManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BindPhoneManager() }
    }
}
