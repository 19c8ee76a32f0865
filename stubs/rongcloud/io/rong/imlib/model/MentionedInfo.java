// Stand-in for the RongCloud IMLib 2.x MentionedInfo (the @-mentions of a text message; not served): carries nothing,
// the stand-in has no @ input.
package io.rong.imlib.model;

public class MentionedInfo {
}
