// Stands in for the channel SDK's extra information: the channel type of this channel package.
package com.lzhuawei;

public class Extend {
    private static final int CHANNEL_TYPE = 24;
    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
