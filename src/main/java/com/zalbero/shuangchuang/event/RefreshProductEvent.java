/*
 * Holds no fields, so an instance signals nothing beyond its type.
 */
package com.zalbero.shuangchuang.event;

public class RefreshProductEvent {
}
