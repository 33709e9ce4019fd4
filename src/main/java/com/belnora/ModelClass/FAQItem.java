package com.belnora.ModelClass;

/**
 * One help entry: the section title, its question and answer, and whether the row is expanded.
 */
public class FAQItem {
    private String title;
    private String questions;
    private String answer;
    /**
     * Boxed Boolean: it may be null, and unboxing null throws NullPointerException.
     */
    private Boolean status;

    public FAQItem(String title, String questions, String answer, Boolean status) {
        this.title = title;
        this.questions = questions;
        this.answer = answer;
        this.status = status;
    }

    public String getQuestions() {
        return questions;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Returns the boxed value, which is null when the item was constructed with null.
     */
    public Boolean getStatus() {
        return status;
    }
}
