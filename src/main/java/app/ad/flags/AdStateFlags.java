/*
 * Five single-bit values, 32 through 512, above the AdTypeFlags bits.
 */
package app.ad.flags;

public interface AdStateFlags {
    int FLAG_32 = 1 << 5;
    int FLAG_64 = 1 << 6;
    int FLAG_128 = 1 << 7;
    int FLAG_256 = 1 << 8;
    int FLAG_512 = 1 << 9;
}
