/*
 * Carries one question id, set once in the constructor and readable but never changed afterwards.
 */
package com.zalbero.shuangchuang.event;

public class DeleteQuestionEvent {
    private String questionid;
    public DeleteQuestionEvent(String questionid) {
       this.questionid=questionid;
    }

    public String getQuestionid() {
        return questionid;
    }
}
