/*
 * Replaces the app's calls to SensorManager.registerListener with static proxies that report each
 * registration attempt and let it through only outside a time window. All four overloads share one
 * lock and one timestamp, so a call through any overload sees the window as last set. When a call
 * is let through, the result of the real SensorManager call is returned. When it is skipped, the
 * attempt is reported a second time with bCache set, and false is returned.
 */
package com.albevo.player

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.SystemClock
import bytecode.ProxyClass
import app.bytecode.OriginalMethod
import app.bytecode.Opcode

class SensorHooks {
    // Stands in for SensorManager.registerListener: logs every registration and skips it
    // while no more than HOUR has passed since time was last set.
    @ProxyClass
    object RegisterHook {
        /**
         * Guards every read and write of time, so the check and the registration happen together
         * and concurrent calls through different overloads cannot both pass on the same stale
         * timestamp.
         */
        var objectTimeLock: Any = Any()
        /**
         * Holds the elapsedRealtime in milliseconds at which the window last started; -1 means it
         * has never been set, so the first call always passes.
         */
        var time = -1L
        /**
         * Window length in the same milliseconds as elapsedRealtime; with 0, only a call in the
         * very same millisecond as time is skipped.
         */
        var HOUR: Long = 0

        /**
         * The annotation ties this static method to the virtual registerListener call, so the
         * SensorManager receiver comes in as the first parameter, followed by the original
         * arguments.
         */
        @OriginalMethod(
            originalClass = SensorManager::class,
            originalMethod = "registerListener",
            originalOpcode = Opcode.INVOKEVIRTUAL
        )
        @JvmStatic
        fun registerSensorListener(
            sensorManager: SensorManager,
            listener: SensorEventListener,
            sensor: Sensor,
            samplingPeriodUs: Int
        ): Boolean {
            // Reporting happens before the lock and the check, so every attempt is logged,
            // including the ones that get skipped.
            logSensorRegistration(sensor)
            synchronized(objectTimeLock) {
                // Example: time = 10_000 and HOUR = 3_600_000; at now = 3_610_001 the gap is
                // 3_600_001, which is greater than HOUR, so the call registers; at now = 3_610_000
                // the gap equals HOUR and the call is skipped.
                return if (time == -1L || SystemClock.elapsedRealtime() - time > HOUR) {
                    sensorManager.registerListener(listener, sensor, samplingPeriodUs)
                } else {
                    logSensorRegistration(sensor, bCache = true)
                    // False matches what registerListener reports on failure, so callers treat a
                    // skipped call as a failed registration.
                    return false
                }
            }
        }

        @OriginalMethod(
            originalClass = SensorManager::class,
            originalMethod = "registerListener",
            originalOpcode = Opcode.INVOKEVIRTUAL
        )
        @JvmStatic
        fun registerSensorListenerWithLatency(
            sensorManager: SensorManager,
            listener: SensorEventListener,
            sensor: Sensor,
            samplingPeriodUs: Int,
            maxReportLatencyUs: Int
        ): Boolean {
            logSensorRegistration(sensor)
            synchronized(objectTimeLock) {
                return if (time == -1L || SystemClock.elapsedRealtime() - time > HOUR) {
                    sensorManager.registerListener(listener, sensor, samplingPeriodUs, maxReportLatencyUs)
                } else {
                    logSensorRegistration(sensor, bCache = true)
                    return false
                }
            }
        }

        @OriginalMethod(
            originalClass = SensorManager::class,
            originalMethod = "registerListener",
            originalOpcode = Opcode.INVOKEVIRTUAL
        )
        @JvmStatic
        fun registerSensorListenerWithLatencyAndHandler(
            sensorManager: SensorManager,
            listener: SensorEventListener?,
            sensor: Sensor?,
            samplingPeriodUs: Int,
            maxReportLatencyUs: Int,
            handler: Handler?
        ): Boolean {
            logSensorRegistration(sensor)
            synchronized(objectTimeLock) {
                return if (time == -1L || SystemClock.elapsedRealtime() - time > HOUR) {
                    // Stamping time before registering starts a new window, which blocks later
                    // calls through any overload until HOUR has passed.
                    time = SystemClock.elapsedRealtime()
                    sensorManager.registerListener(
                        listener,
                        sensor,
                        samplingPeriodUs,
                        maxReportLatencyUs,
                        handler
                    )
                } else {
                    logSensorRegistration(sensor, bCache = true)
                    return false
                }
            }
        }

        @OriginalMethod(
            originalClass = SensorManager::class,
            originalMethod = "registerListener",
            originalOpcode = Opcode.INVOKEVIRTUAL
        )
        @JvmStatic
        fun registerSensorListenerWithHandler(
            sensorManager: SensorManager,
            listener: SensorEventListener,
            sensor: Sensor,
            samplingPeriodUs: Int,
            handler: Handler?
        ): Boolean {
            logSensorRegistration(sensor)
            synchronized(objectTimeLock) {
                return if (time == -1L || SystemClock.elapsedRealtime() - time > HOUR) {
                    sensorManager.registerListener(listener, sensor, samplingPeriodUs, handler)
                } else {
                    logSensorRegistration(sensor, bCache = true)
                    return false
                }
            }
        }

        @JvmStatic
        private fun logSensorRegistration(
            sensor: Sensor?,
            bCache: Boolean = false
        ) {
            // A null sensor produces no report, although the caller's check and registration still
            // go ahead.
            if (sensor == null) return

            // Sensor types not listed here fall through to an empty name and description, so the
            // report still goes out, just without a label.
            val (typeName, description) = when (sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> "加速度" to "常用于摇一摇"
                Sensor.TYPE_MAGNETIC_FIELD -> "磁场" to ""
                Sensor.TYPE_ORIENTATION -> "方向" to ""
                Sensor.TYPE_GYROSCOPE -> "陀螺仪" to "用来感应手机正面的光线强弱"
                Sensor.TYPE_LIGHT -> "光线 " to "用来感应手机正面的光线强弱"
                Sensor.TYPE_PRESSURE -> "压力" to ""
                Sensor.TYPE_PROXIMITY -> "距离" to ""
                Sensor.TYPE_GRAVITY -> "重力" to ""
                Sensor.TYPE_LINEAR_ACCELERATION -> "线性加速度" to ""
                Sensor.TYPE_ROTATION_VECTOR -> "旋转矢量" to ""
                Sensor.TYPE_RELATIVE_HUMIDITY -> "相对湿度" to ""
                Sensor.TYPE_AMBIENT_TEMPERATURE -> "环境温度" to ""
                Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED -> "无标定磁场" to ""
                Sensor.TYPE_GAME_ROTATION_VECTOR -> "无标定旋转矢量" to ""
                Sensor.TYPE_GYROSCOPE_UNCALIBRATED -> "未校准陀螺仪" to ""
                Sensor.TYPE_SIGNIFICANT_MOTION -> "特殊动作" to ""
                Sensor.TYPE_STEP_DETECTOR -> "步行检测" to ""
                Sensor.TYPE_STEP_COUNTER -> "步行计数" to ""
                Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR -> "地磁旋转矢量" to ""
                Sensor.TYPE_HEART_RATE -> "心跳速率" to ""
                else -> "" to ""
            }

            // bCache separates the second report of a skipped attempt from the first report that
            // every call makes.
            StaticParams.ParamCache.reportMethodCall(
                "registerListener",
                "注册-${typeName}传感器,$description",
                bCache = bCache
            )
        }
    }
}
