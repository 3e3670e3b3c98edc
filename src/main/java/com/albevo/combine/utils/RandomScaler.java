package com.albevo.combine.utils;

import java.util.Random;

public class RandomScaler {

    /**
     * 随机增大百分比
     * 随机增大10%到20%，传进参数
     *
     * @param value 需要增大的数值
     * @return 随机增大百分比 后的 数值
     */
    public static float randomIncrease(float value) {
        // nextInt(11) yields 0–10, so the scale is 1.10–1.20. Example: 100 becomes 110 to 120.
        float scale = (110 + new Random().nextInt(11)) / 100f;
        return value * scale;
    }

    /**
     * 随机减小百分比
     * 随机减小0%到5%，传进参数
     *
     * @param value 需要减小的数值
     * @return 随机减小百分比 后的 数值
     */
    public static float randomDecrease(float value) {
        // nextInt(6) yields 0–5, so the scale is 0.95–1.00.
        float scale = (95 + new Random().nextInt(6)) / 100f;
        return value * scale;
    }
}
