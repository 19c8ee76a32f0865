/*
 * Holds one host-matching rule as plain mutable fields, which RuleConfigBuilder fills in and then
 * copies one by one into a NativeConfig.Builder. The constructor sets the enum defaults. The two
 * factories cover short rules that need only a pattern, a case flag and a match kind: one takes an
 * explicit action and keeps TYPE_0, and the other keeps the default ACTION_0 and marks the rule
 * TYPE_9.
 */
package com.albetor.ndk;

public final class HostRule {
    public String tag = "";
    /**
     * Null after the constructor; both factories and every rule built in RuleConfigBuilder assign
     * it.
     */
    public String pattern;
    public int matchType;
    /**
     * Null after the constructor; both factories set it to an empty string.
     */
    public String host;
    public String detail = "";
    public String content = "";
    public long timeout = 0L;
    public boolean enabled = false;
    public boolean ignoreCase = false;
    public NativeConfig.RuleType ruleType;
    public NativeConfig.RuleGroup group;
    public NativeConfig.MatchKind matchKind;
    public int priority;
    public NativeConfig.Level level;
    public NativeConfig.Status status;
    public NativeConfig.Action action;
    public NativeConfig.RuleMode mode;

    /**
     * The defaults give priority 0 and STATUS_0, so a rule keeps that status unless buildPbc
     * overwrites it.
     */
    public HostRule() {
        this.ruleType = NativeConfig.RuleType.TYPE_0;
        this.group = NativeConfig.RuleGroup.GROUP_0;
        this.matchKind = NativeConfig.MatchKind.HOST;
        this.priority = 0;
        this.level = NativeConfig.Level.LEVEL_0;
        this.status = NativeConfig.Status.STATUS_0;
        this.action = NativeConfig.Action.ACTION_0;
        this.mode = NativeConfig.RuleMode.MODE_1;
    }

    public static HostRule create(String pattern, NativeConfig.MatchKind matchKind, boolean ignoreCase, NativeConfig.Action action) {
        HostRule rule = new HostRule();
        rule.pattern = pattern;
        rule.tag = "";
        rule.host = "";
        rule.matchType = 0;
        rule.ruleType = NativeConfig.RuleType.TYPE_0;
        rule.matchKind = matchKind;
        rule.ignoreCase = ignoreCase;
        rule.action = action;
        return rule;
    }

    public static HostRule create(String pattern, boolean ignoreCase, NativeConfig.MatchKind matchKind) {
        HostRule rule = new HostRule();
        rule.pattern = pattern;
        rule.ignoreCase = ignoreCase;
        rule.tag = "";
        rule.host = "";
        rule.matchType = 0;
        rule.ruleType = NativeConfig.RuleType.TYPE_9;
        rule.matchKind = matchKind;
        return rule;
    }
}
