/*
 * An instance holds no data; its class alone distinguishes it from other objects.
 */
package com.zalbero.shuangchuang.event;

public class DeleteProductEvent {
}
