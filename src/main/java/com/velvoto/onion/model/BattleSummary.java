/*
 * Plain fastjson bean for a battle's outcome; snake_case accessor names such as getRed_desc let
 * the library bind keys like red_desc to camelCase fields. There is no logic or validation: every
 * field is stored and returned as given. It is reused as BattleResult.result and as
 * SessionResult.share.
 */
package com.velvoto.onion.model;

/**
 * Outcome of a battle: winner ("red", "blue" or empty), each side's HTML description, the side
 * that quit, the audience count, the duration in ms and the share texts.
 */
public class BattleSummary {
    /**
     * Plain string; nothing here restricts which values appear.
     */
    private String winner;
    private String redDesc;
    private String blueDesc;
    private String quitSide;
    /**
     * int count; the setter accepts any value.
     */
    private int audienceCount;
    /**
     * Stored unchanged; no conversion is done here.
     */
    private long duration;
    /**
     * Three independent strings, each stored and returned unchanged, null until the answer
     * supplies them.
     */
    private String weiboShareText;
    private String weixinShareText;
    private String qqShareText;

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getRed_desc() {
        return redDesc;
    }

    public void setRed_desc(String red_desc) {
        this.redDesc = red_desc;
    }

    public String getBlue_desc() {
        return blueDesc;
    }

    public void setBlue_desc(String blue_desc) {
        this.blueDesc = blue_desc;
    }

    public String getQuit_side() {
        return quitSide;
    }

    public void setQuit_side(String quit_side) {
        this.quitSide = quit_side;
    }

    public int getAudience_count() {
        return audienceCount;
    }

    public void setAudience_count(int audience_count) {
        this.audienceCount = audience_count;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getWeibo_share_text() {
        return weiboShareText;
    }

    public void setWeibo_share_text(String weibo_share_text) {
        this.weiboShareText = weibo_share_text;
    }

    public String getWeixin_share_text() {
        return weixinShareText;
    }

    public void setWeixin_share_text(String weixin_share_text) {
        this.weixinShareText = weixin_share_text;
    }

    public String getQq_share_text() {
        return qqShareText;
    }

    public void setQq_share_text(String qq_share_text) {
        this.qqShareText = qq_share_text;
    }
}
