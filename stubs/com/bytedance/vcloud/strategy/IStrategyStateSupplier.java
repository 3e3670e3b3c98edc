// Stand-in for ByteDance VOD strategy (com.bytedance.vcloud): supplies play state to a preload strategy.
package com.bytedance.vcloud.strategy;

public interface IStrategyStateSupplier {
}
