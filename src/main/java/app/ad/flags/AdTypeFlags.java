/*
 * Five single-bit values, 1 through 16, below the AdStateFlags bits.
 */
package app.ad.flags;

public interface AdTypeFlags {
    int FLAG_1 = 1 << 0;
    int FLAG_2 = 1 << 1;
    int FLAG_4 = 1 << 2;
    int FLAG_8 = 1 << 3;
    int FLAG_16 = 1 << 4;
}
