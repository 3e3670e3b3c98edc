/*
 * Fetches the danmu messages for one music code, selected by a type string.
 */
package com.albevo.player.v2.business.danmu;

import danmu.DanmuMessage;

import java.util.List;

public interface DanmuBusiness {

    List<DanmuMessage> getDanmus(String type, String musicCode);
}
