package app.model.reward;

import com.albevo.player.v2.repository.h5.data.AdRewardInfo;

import java.util.List;

/**
 * The accumulated red packets of the sign-in page.
 */
public class RedPackageAccumulativeList {

    private List<RedPacketEntity> list;

    public List<RedPacketEntity> getList() {
        return list;
    }

    public static class RedPacketEntity {
        private int rid;
        private int coin;
        private int status;
        private String type;
        private long duration;
        /** Seconds. */
        private long countdown;
        private String businessName;
        private String overBusinessName;
        private AdRewardInfo adGroup;

        public int getRid() {
            return rid;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public long getDuration() {
            return duration;
        }

        public long getCountdown() {
            return countdown;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getOverBusinessName() {
            return overBusinessName;
        }

        public AdRewardInfo getAdGroup() {
            return adGroup;
        }
    }
}
