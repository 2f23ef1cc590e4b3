/*
 * Declares an empty class, so an instance conveys nothing but its type.
 */
package com.zalbero.shuangchuang.event;

public class UpdateSortEvent {
}
