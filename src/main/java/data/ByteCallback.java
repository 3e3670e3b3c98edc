/*
 * Callback that receives a byte array, or a signal that there is none.
 */
package data;

/**
 * 字节回调接口。
 */
public interface ByteCallback {
    void onBytes(byte[] data);

    void onEmpty();
}
