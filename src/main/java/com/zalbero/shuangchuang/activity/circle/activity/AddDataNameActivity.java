package com.zalbero.shuangchuang.activity.circle.activity;

/**
 * Declares no members and extends only Object.
 */
public class AddDataNameActivity  {
}
