// Stands in for the analytics core's test device listener: it is only registered.
package com.tendcloud.tenddata.game;

public class TestDeviceListener {
}
