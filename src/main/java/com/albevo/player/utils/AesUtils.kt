package com.albevo.player.utils

import com.albevo.player.services.base.CryptoUtils

private const val AES_MODE = "AES/ECB/PKCS5Padding"
private const val AES_KEY = "1234123412341234"

/**
 * Encrypts a value sent with a reward request (the coin amount) as hex, with the same AES mode
 * and key that AesCipherUtils decrypts with.
 */
fun encryptAes(data: String): String = CryptoUtils.encryptToHex(data, AES_KEY, AES_MODE, null)
