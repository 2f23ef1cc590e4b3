/*
 * Carries a type string and a question id, both fixed at construction because no setters exist.
 */
package com.zalbero.shuangchuang.event;

public class AnswerEvent {
    private String type;
    private String questionid;
    public AnswerEvent(String type, String questionid) {
        this.type = type;
        this.questionid=questionid;
    }
    public String getType() {
        return type;
    }
    public String getQuestionid() {
        return questionid;
    }
}
