/*
 * Mutable chat message record. For voice messages, VoicePlayer reads content as a local file path,
 * an http URL or a server path, and VoiceAnimView draws voiceDuration beside its arcs. Here the
 * patient-side ids and names have setters only, while the medical staff fields have getters only.
 */
package com.dorlavo.zxyhzd.message.model;

public class ChatMessage {

    private String messageType;
    private String content;
    /**
     * A primitive int, so it is 0 when never set, and VoiceAnimView then shows 0''.
     */
    private int voiceDuration;
    private String icon;
    private String sickPersonId;
    private String sickPersonName;
    private String departId;
    private String medicalStaffId;
    private String medicalStaffName;
    private String medicalStaffIcon;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSickPersonId(String sickPersonId) {
        this.sickPersonId = sickPersonId;
    }

    public void setSickPersonName(String sickPersonName) {
        this.sickPersonName = sickPersonName;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getMedicalStaffId() {
        return medicalStaffId;
    }

    public String getMedicalStaffName() {
        return medicalStaffName;
    }

    public String getMedicalStaffIcon() {
        return medicalStaffIcon;
    }
}
