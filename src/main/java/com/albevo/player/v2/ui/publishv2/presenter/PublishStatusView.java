package com.albevo.player.v2.ui.publishv2.presenter;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"Lcom/albevo/player/v2/ui/publishv2/presenter/h;", "", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface PublishStatusView {}
