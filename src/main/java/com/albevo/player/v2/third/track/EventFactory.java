/*
 * Staged builder for a tracking event. create() returns the builder typed as EventNameBuilder,
 * which allows addParam2 calls until setEventName switches its type to EventParamsBuilder for put
 * and build. One EventBuilderImpl object plays every role, so build hands back that same object.
 * getData returns the live parameter map, so a later put on the builder also changes an event that
 * was already built.
 */
package com.albevo.player.v2.third.track;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件创建工厂
 * <p>
 * EventFactory.TrackEvent event = EventFactory.create()
 *     .withEventName("event_name")      // 配置事件名称
 *     .addParam("key", "value")         // 配置事件相关参数
 *     .build();                         // 创建配置好的事件
 */
public final class EventFactory {

    private EventFactory() {
    }

    public interface TrackEvent {
        String getEventName();

        Map<String, Object> getData();
    }

    public interface EventNameBuilder {

        EventParamsBuilder setEventName(String event);

        EventNameBuilder addParam2(String key, Object value);
    }

    /**
     * Because it extends TrackEvent, the builder can already be read as an event before build is
     * called.
     */
    public interface EventParamsBuilder extends TrackEvent{

        EventParamsBuilder put(String key, Object value);

        TrackEvent build();
    }

    public static EventNameBuilder create() {
        return new EventBuilderImpl();
    }

    private static class EventBuilderImpl implements EventNameBuilder, EventParamsBuilder {

        private String eventName;

        /**
         * Filled by both addParam2 and put. As a HashMap it lets a repeated key overwrite the
         * earlier value, and it accepts null keys and values.
         */
        private final Map<String, Object> params = new HashMap<>();

        @Override
        public EventParamsBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        @Override
        public EventParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        @Override
        public TrackEvent build() {
            // No copy is made; the returned event is this builder.
            return this;
        }

        @Override
        public EventNameBuilder addParam2(String key, Object value) {
            params.put(key, value);
            return this;
        }

        @Override
        public String getEventName() {
            return eventName;
        }

        @Override
        public Map<String, Object> getData() {
            return params;
        }
    }
}
