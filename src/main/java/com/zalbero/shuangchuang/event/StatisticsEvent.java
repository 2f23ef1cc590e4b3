/*
 * Declares no members; any instance is distinguished only by its class.
 */
package com.zalbero.shuangchuang.event;

public class StatisticsEvent {
}
