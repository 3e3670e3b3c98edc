/*
 * Checks whether the ijk player's three native libraries ship with the app. Each name is looked up
 * first in the application's nativeLibraryDir and, only if it is not there, in every directory
 * listed by the class loader's DexPathList, which is read by reflection. canUseIjk returns true
 * only when every name is found, and any exception during a lookup counts as not found.
 */
package com.lanrenex.services.player

import android.content.Context
import android.os.Build
import com.albevo.player.services.base.AppContext2
import java.io.File
import java.lang.reflect.Field

/**
 * desc   : 用于检测Ijk播放器合法性的ijk播放器管理器
 */
object SoLoaderManager {
    private val SO_NAMES = listOf(
        "libijkffmpeg.so",
        "libijksdl.so",
        "libijkplayer.so"
    )

    private fun findInNativeLibDirs(soName: String): Boolean {
        try {
            val field: Field = javaClass.classLoader.javaClass.superclass.getDeclaredField("pathList")
            field.isAccessible = true
            val pathList = field.get(javaClass.classLoader)
            val field2 = Class.forName("dalvik.system.DexPathList")
                .getDeclaredField("nativeLibraryDirectories")
            field2.isAccessible = true
            val nativeLibraryDirectories = field2.get(pathList)
            // From API 23 nativeLibraryDirectories is held as a List<File>, and before that as an
            // Array<File>; a mismatched cast throws, is caught below, and yields false.
            if (Build.VERSION.SDK_INT >= 23) {
                for (file in nativeLibraryDirectories as List<File>) {
                    if (File("${file.absolutePath}/$soName").exists()) {
                        return true
                    }
                }
            } else {
                for (file2 in nativeLibraryDirectories as Array<File>) {
                    if (File("${file2.absolutePath}/$soName").exists()) {
                        return true
                    }
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return false
    }

    /**
     * 检测是否存在so
     */
    private fun soExists(context: Context, soName: String) =
        try {
            File(context.applicationInfo.nativeLibraryDir, soName).exists() ||
                    findInNativeLibDirs(soName)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    /**
     * all stops at the first missing library and returns true for an empty list.
     */
    fun allSoExist(context: Context, soNames: List<String>) = soNames.all { soExists(context, it) }

    fun canUseIjk(): Boolean {
        val start = System.currentTimeMillis()
        return allSoExist(AppContext2.getAppContext(), SO_NAMES)
    }

    fun getSoNames() = SO_NAMES
}
