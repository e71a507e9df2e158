/*
 * Stand-in for the Umeng auto-update SDK's UpdateResponse (an update service, not rebuilt): the
 * answer of an update check. The app only passes it back to UmengUpdateAgent, and without an update
 * server none is ever produced.
 */
package com.umeng.update;

/**
 * Empty, unlike Umeng's class, which carries fields such as version and updateLog.
 */
public class UpdateResponse {
}
