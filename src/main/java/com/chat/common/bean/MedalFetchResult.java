/*
 * Wraps a single MedalBean in a field named medal.
 */
package com.chat.common.bean;

public class MedalFetchResult {
    public MedalBean medal;
}
