/*
 * Java front end to the native custom_audio library. Static native methods process whole audio
 * files or raw byte buffers, and plain Java overloads fill in fixed tuning values. The file-based
 * smart-cut overloads put a listener in one static slot for the length of the native call. The
 * native side calls back notifyCutTime and onProgress, which forward to that listener when one is
 * set. Because the slot is a single static field, overlapping calls on different threads share it.
 */
package com.albevo.player.v2.utils.customaudio;

public class CustomAudio {
    static {
        // Runs when the class is first initialized, before any native method can be called; if the
        // library can't be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("custom_audio");
    }

    /**
     * 对音乐去噪音
     */
    public native static int deNoiseMain(String input_file, String output_file, int frames_len, float max_noise_level, float noise_reduction_level);

    /**
     * 对音乐进行淡入淡出
     */
    public native static int smartFadeMain(String input_file, String output_file, float fade_in_time, float fade_out_time, float volume_scale);

    /**
     * 归一化处理全曲声音
     */
    public native static int normalizeMain(String input_file, String output_file, float normalize_value, int start);

    /**
     * 将音乐前后无声区剪切掉
     */
    public native static int smartCutMain(String input_file, String output_file, float min_cut_time, float min_threshold,float cut_fade_in_time, float cut_fade_out_time);

    /**
     * 将2个音乐融合
     */
    public native static int smartCutMain2(String input_file, String output_file, String addtional_file, float min_cut_time, float min_threshold,float cut_fade_in_time, float cut_fade_out_time);

    /**
     * Its long result has the same type as the handle parameter that smartCutAllocCache and both
     * smartCutBgmVoice methods take first.
     */
    public native static long SmartCutInit(int channels, int sampleRate, int fps, int nLen, float thresholdDB, float cutFadeOutTime, float zoom, int type);

    public native static void smartCutAllocCache(long handle, int nCache);

    public native static int smartCutBgmVoice(long handle, byte[] bgmData, byte[] voiceData, byte[] outputData);

    public native static int smartCutBgmVoice2(long handle, byte[] bgmData, byte[] voiceData, byte[] outputData, int retCount);

    /// 加调用参数
    public static long SmartCutInit(int channels, int sampleRate) {
        // By position the fixed values are fps 512, nLen 20, thresholdDB 0.2, cutFadeOutTime 1.0,
        // zoom 0.8 and type 0.
        return SmartCutInit(channels, sampleRate,512, 20, 0.2f, 1.0f, 0.8f, 0);
    }

    public static int smartCutMain(String input_file, String output_file, OnCmdExecListener listener) {
        // The listener is stored before the native call so that callbacks made during that call
        // can reach it.
        sOnCmdExecListener = listener;
        try {
            // By position: min_cut_time 20.0, min_threshold 0.2, cut_fade_in_time 1.0 and
            // cut_fade_out_time 0.8.
            return smartCutMain(input_file, output_file, 20.0f, 0.2f, 1.0f, 0.8f);
        } finally {
            // The slot is cleared only if it still holds this listener, so a call that stored its
            // own listener in the meantime keeps it.
            if (sOnCmdExecListener == listener) sOnCmdExecListener = null;
        }
    }

    public static int smartCutMain2(String input_file, String output_file, String addtional_file, OnCmdExecListener listener) {
        sOnCmdExecListener = listener;
        try {
            return smartCutMain2(input_file, output_file, addtional_file, 20.0f, 0.2f, 1.0f, 0.8f);
        } finally {
            if (sOnCmdExecListener == listener) sOnCmdExecListener = null;
        }
    }

    // 回调函数
    private static OnCmdExecListener sOnCmdExecListener;
    /**
     * 剪切时间与进度监听器
     */
    public interface OnCmdExecListener {
        void onCutTime(float start_time, float end_time);
        void onProgress2(float percent);
    }

    // -----------------------------------------------------
    // jni 反调函数
    public static void notifyCutTime(float start_time, float end_time){
        // The field is read once into a local, so clearing it between the null check and the call
        // can't cause a NullPointerException.
        OnCmdExecListener listener = sOnCmdExecListener;
        if(listener!=null){
            listener.onCutTime(start_time, end_time);
        }
    }

    public static void onProgress(float percent){
        OnCmdExecListener listener = sOnCmdExecListener;
        if(listener!=null){
            listener.onProgress2(percent);
        }
    }


}
