/*
 * Plain public-field holder; share reuses the BattleSummary bean, and both fields are public and
 * writable.
 */
package com.velvoto.onion.model;

/**
 * Result of a session as SessionResultActivity loads it: its topic and the share texts.
 */
public class SessionResult {
    public String topicUuid;
    public BattleSummary share;
}
