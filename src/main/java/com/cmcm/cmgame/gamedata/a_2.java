package com.cmcm.cmgame.gamedata;

/**
 * The game SDK's init config, under the short setter names its callers use: B = app key,
 * A = server url, X = Pangle (TT) ad ids, J = GDT ad ids, P = reward ad probability,
 * I = interstitial/native probabilities, H = game list ad probability, U/V = feature switches.
 */
public class a_2 {
    private String appKey = "";
    private String serverUrl = "";
    private d_2 ttConfig;
    private b_2 gdtConfig;
    private int rewardAdProbability;
    private c_2 adProbability;
    private int gameListAdProbability;
    private boolean quitGameConfirm;
    private boolean showVip;

    public void B(String appKey) {
        this.appKey = appKey;
    }

    public void A(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void X(d_2 ttConfig) {
        this.ttConfig = ttConfig;
    }

    public void J(b_2 gdtConfig) {
        this.gdtConfig = gdtConfig;
    }

    public void P(int probability) {
        this.rewardAdProbability = probability;
    }

    public void I(c_2 probability) {
        this.adProbability = probability;
    }

    public void H(int probability) {
        this.gameListAdProbability = probability;
    }

    public a_2 U(boolean quitGameConfirm) {
        this.quitGameConfirm = quitGameConfirm;
        return this;
    }

    public a_2 V(boolean showVip) {
        this.showVip = showVip;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public d_2 getTtConfig() {
        return ttConfig;
    }

    public b_2 getGdtConfig() {
        return gdtConfig;
    }

    public c_2 getAdProbability() {
        return adProbability;
    }

    public int getGameListAdProbability() {
        return gameListAdProbability;
    }

    /**
     * Pangle ad ids: G = interstitial, P = reward video, A = full-screen video, z = express
     * interstitial, B = game-end express feed, E = game-list express feed.
     */
    public static class d_2 {
        private String interstitialId;
        private String gameEndFeedId;
        private String gameListFeedId;

        public void G(String id) {
            interstitialId = id;
        }

        public void P(String id) {
        }

        public void A(String id) {
        }

        public void z(String id) {
        }

        public void B(String id) {
            gameEndFeedId = id;
        }

        public void E(String id) {
            gameListFeedId = id;
        }

        public String getInterstitialId() {
            return interstitialId;
        }

        public String getGameEndFeedId() {
            return gameEndFeedId;
        }

        public String getGameListFeedId() {
            return gameListFeedId;
        }
    }

    /**
     * GDT ad ids: h = app id, n = reward video, i = banner, k = game-load interstitial,
     * m = in-game interstitial, j = game-list express feed.
     */
    public static class b_2 {
        private String appId;
        private String rewardCodeId;
        private String bannerCodeId;
        private String interstitialCodeId;
        private String nativeCodeId;

        public void h(String id) {
            appId = id;
        }

        public void n(String id) {
            rewardCodeId = id;
        }

        public void i(String id) {
            bannerCodeId = id;
        }

        public void k(String id) {
            interstitialCodeId = id;
        }

        public void m(String id) {
        }

        public void j(String id) {
            nativeCodeId = id;
        }

        public String getAppId() {
            return appId;
        }

        public String getRewardCodeId() {
            return rewardCodeId;
        }

        public String getBannerCodeId() {
            return bannerCodeId;
        }

        public String getInterstitialCodeId() {
            return interstitialCodeId;
        }

        public String getNativeCodeId() {
            return nativeCodeId;
        }
    }
}
