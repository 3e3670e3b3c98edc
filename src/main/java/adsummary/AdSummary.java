package adsummary;

import app.ad.AdInfo;

/**
 * The ad slots of the app in short: sources, ids and template flags ("1" or "0") of the master
 * and the fill slot, comma-joined. It is the AdInfo the ad loaders read.
 */
public class AdSummary extends AdInfo {
}
