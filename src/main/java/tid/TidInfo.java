/*
 * Subclass of the SDK's Tid; from copies tid, seed and timestamp into a new TidInfo and maps null
 * input to null.
 */
package tid;

import com.alipay.sdk.tid.Tid;

public class TidInfo extends Tid {

    public TidInfo(String tid, String tidSeed, long timestamp) {
        super(tid, tidSeed, timestamp);
    }

    public static TidInfo from(Tid tidInfo) {
        if (null == tidInfo) {
            return null;
        }
        return new TidInfo(tidInfo.getTid(), tidInfo.getTidSeed(), tidInfo.getTimestamp());
    }
}
