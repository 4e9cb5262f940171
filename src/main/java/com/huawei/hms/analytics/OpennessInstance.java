package com.huawei.hms.analytics;

import android.content.Context;

/**
 * Sets up the core's analytics instance that OpennessAnalytics reports through.
 */
public class OpennessInstance {

    public static class Builder {
        private final Context context;

        private String collectorUrl;

        private String appId;

        private String channel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCollectorUrl(String collectorUrl) {
            this.collectorUrl = collectorUrl;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * @param tag Tag of the instance; the core's app events name it
         * @return the analytics instance
         */
        public com.huawei.hianalytics.abc.ghi.cde create(String tag) {
            return new com.huawei.hianalytics.abc.ghi.cde(context, tag, collectorUrl, appId, channel);
        }
    }
}
