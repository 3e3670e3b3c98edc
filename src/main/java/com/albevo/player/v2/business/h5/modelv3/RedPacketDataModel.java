package com.albevo.player.v2.business.h5.modelv3;

/**
 * The red packet data of the global task page, as the H5 provider returns it.
 * No caller reads a member of it yet; members come with the provider methods that fill it.
 */
public class RedPacketDataModel {
}
