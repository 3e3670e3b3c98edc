package com.albevo.player.utils

import com.albevo.player.v2.utils.AesCipherUtils

/** Encrypts a value sent with a reward request (the coin amount) as hex, as AesCipherUtils does. */
fun encryptAes(data: String): String = AesCipherUtils.encrypt(data)
