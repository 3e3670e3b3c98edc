/*
 * Top-level helpers that report whether Bluetooth or wired audio output is present and connected,
 * using the adapter, its bonded devices, profile states and the AudioManager.
 * getConnectedDeviceInfo and isCarConnected both walk the bonded set and ask each device whether
 * it is connected by calling BluetoothDevice's isConnected through reflection. On Android 12 (S)
 * and later, both give their empty result unless BLUETOOTH_CONNECT is granted. The cached adapter
 * backs only printBondedDevices, isAdapterMissing and isBluetoothEnabled. The other helpers fetch
 * the default adapter on each call.
 */
package com.albevo.player.v2.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.albevo.player.services.base.AppConfig
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

// 蓝牙工具方法 注意：蓝牙适配器可能是空的

//获取蓝牙适配器
private var mBluetoothAdapter: BluetoothAdapter? = null
    get() {
        // Only a non-null adapter is kept. While getDefaultAdapter returns null, each read asks
        // again, so isAdapterMissing repeats that call every time on a device without Bluetooth.
        if (field == null) {
            field = BluetoothAdapter.getDefaultAdapter()
        }
        return field
    }

//打印已经绑定的蓝牙设备
fun printBondedDevices() {
    // Nothing is logged when the adapter or its bonded set is null.
    mBluetoothAdapter?.bondedDevices?.forEach {
        Logger.log(
            "QXZ",
            "----> name ${it.name} address ${it.address} bondState ${it.bondState} type ${it.type} ${it.uuids?.size}"
        )
    }
}

//获取已经连接到手机的蓝牙设备名称和MAC地址
fun getConnectedDeviceInfo(): Pair<String, String> {
    // Fetched fresh, not from the cached mBluetoothAdapter. A null adapter skips straight to the
    // empty pair at the end.
    val adapter = BluetoothAdapter.getDefaultAdapter()
    adapter?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    AppContext2.getAppContext(),
                    "android.permission.BLUETOOTH_CONNECT"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // On S and later, bonded devices can't be read without BLUETOOTH_CONNECT, so the
                // empty pair is returned before trying.
                return Pair("", "")
            }
        }
        val bondedDevices: Set<BluetoothDevice>? = it.bondedDevices
        if (bondedDevices != null && bondedDevices.size > 0) {
            for (device in bondedDevices) {
                val isConnectedMethod: Method
                try {
                    // The method is looked up again for every device. If the lookup or call throws
                    // one of the three caught errors, the trace is printed and the next device is
                    // tried.
                    isConnectedMethod = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                    isConnectedMethod.setAccessible(true)
                    val isConnected: Boolean = isConnectedMethod.invoke(device) as Boolean
                    if (isConnected) {
                        // The first bonded device that reports connected wins, in whatever order
                        // the set iterates. With none connected, both strings are empty.
                        return Pair(device.name, device.address)
                    }
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: java.lang.reflect.InvocationTargetException) {
                    e.printStackTrace()
                }
            }
        }
    }
    return Pair("", "")
}

//a2dp、headset连接状态
@SuppressLint("MissingPermission")
fun isProfileConnected(): Boolean {
    var a2dpBluetoothCon = false
    var headsetBluetoothCon = false
    // Any throw inside the try, including a call on a null adapter, leaves both flags false.
    val adapter = BluetoothAdapter.getDefaultAdapter()
    try {
        //0代表disconnect，其余状态都算作已连接
        a2dpBluetoothCon = adapter.getProfileConnectionState(BluetoothProfile.A2DP) != 0
        headsetBluetoothCon =
            adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != 0
    } catch (ignored: Throwable) {
    }
    // Each profile counts when its state is anything but 0. For example, a headset still
    // connecting (state 1) already makes this true.
    return headsetBluetoothCon || a2dpBluetoothCon
}


/**
 * 判断车载蓝牙是否连接
 */
@SuppressLint("MissingPermission")
fun isCarConnected(): Boolean {
    // There is no exception here: a missing adapter or, on S and later, a missing
    // BLUETOOTH_CONNECT permission simply yields false.
    val adapter = BluetoothAdapter.getDefaultAdapter() ?: return false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (ContextCompat.checkSelfPermission(
                AppContext2.getAppContext(),
                "android.permission.BLUETOOTH_CONNECT"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    val bondedDevices: Set<BluetoothDevice>? = adapter.bondedDevices
    if (bondedDevices != null && bondedDevices.size > 0) {
        for (device: BluetoothDevice in bondedDevices) {
            val isConnectedMethod: Method
            try {
                isConnectedMethod = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                isConnectedMethod.setAccessible(true)
                val isConnected: Boolean = isConnectedMethod.invoke(device) as Boolean
                // Any connected device with a car or headset class makes the result true. Other
                // connected devices are skipped and the search goes on.
                if (isConnected && device.bluetoothClass != null) {
                    // With isHeadphonesAsCar on, a headphones class also counts as a car.
                    // Otherwise only car audio and hands-free classes do.
                    val isCar = if (AppConfig.getInstance().isHeadphonesAsCar()) device.bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                        || device.bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                        || device.bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES
                    else device.bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                        || device.bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                    if (isCar) return true
                }
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }
    // Reached when no bonded device is both connected and of a matching class, or when every
    // reflective check threw.
    return false
}

/**
 * 判断是否连接有线耳机
 *
 * @param context Context
 * @return Boolean
 */
private fun hasWiredHeadset(context: Context): Boolean {
    // Reads AudioManager.isWiredHeadsetOn. Any exception, such as the service cast failing, yields
    // false.
    return try {
        val audioManager: AudioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.isWiredHeadsetOn
    } catch (e: Exception) {
        return false
    }
}

//蓝牙适配器是否不存在
fun isAdapterMissing(): Boolean = mBluetoothAdapter == null

//蓝牙是否可用
fun isBluetoothEnabled(): Boolean = mBluetoothAdapter?.isEnabled == true
